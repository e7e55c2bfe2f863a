/*
 * Holds a set of tours, each an array of nodes visited after leaving the depot and before
 * returning to it. It computes their total length from the instance's edge weights.
 */
import java.util.Arrays;

public class Solution {

  Instance instance;
  Node[][] tours;
  private int cost;

  public Solution(Instance instance) {
    this.instance = instance;
  }


  public int getCost() {
    // Cost is rebuilt from zero on each call, reading weights with the larger node number as row.
    // With depot 1 and tour [3,2], it sums w[3][1]+w[3][2]+w[2][1]. A null slot throws and is
    // skipped, keeping lastNode.
    this.cost = 0;
    for (Node[] tour : this.tours) {
      Node lastNode = this.instance.getDepot();
      for (Node node: tour){

        try {
          if (lastNode.number > node.number) {
            cost += this.instance.getEdgeWeights()[lastNode.number][node.number];
          } else {
            cost += this.instance.getEdgeWeights()[node.number][lastNode.number];
          }
          lastNode = node;
        } catch (Exception e){
        }

      }
      cost += this.instance.getEdgeWeights()[lastNode.number][instance.getDepot().number];
    }
    return cost;
  }

  @Override
  public String toString() {
    String s = "name: " + this.instance.getName();
    // Prints the value stored by the last getCost call.
    s += "\ncost: " + this.cost;
    s += "\nTours: ";
    for(Node[] tour: this.tours){
      s += "\n[" ;
      for (Node node: tour) {
        s += node.number + ",";
      }
      s += "]";
    }
    s = s.replace(",]", "]");
    return s;
  }

  public Solution copy(){
    Solution s = new Solution(this.instance);
    s.cost = this.cost;
    Node[][] newTours = new Node[this.tours.length][];
    for(int i = 0; i < this.tours.length; i++){
      // Tour arrays are copied, so changing a copy's tours leaves this one intact; Node objects
      // stay shared.
      newTours[i] = Arrays.copyOf(this.tours[i], this.tours[i].length );
    }
    s.tours = newTours;
    return s;
  }


}
