/**
 * Holds one customer or depot: its number, coordinates and demand. Demand and the depot flag are
 * set after construction, and demand starts at zero.
 */
public class Node {
  int x;
  int y;
  int demand;
  int number;
  boolean depot;

  public Node(Integer number, Integer x, Integer y) {
    this.x = x;
    this.y = y;
    this.number = number;
    this.depot = false;
  }

  public void setDepot() {
    this.depot = true;
  }

  public void setDemand(Integer demand) {
    this.demand = demand;
  }

  @Override
  public String toString() {
    return "" + this.number;
  }
}
