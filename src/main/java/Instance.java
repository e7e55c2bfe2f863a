/*
 * Reads an instance text file line by line into capacity, dimension, name, an edge-weight matrix
 * and a node array indexed by node number. Header lines are matched by keyword. Reaching
 * EDGE_WEIGHT_SECTION hands control to nested loops that read weight rows, then coordinates up to
 * DEMAND_SECTION, then demands up to DEPOT_SECTION, then depot numbers up to -1. These sections
 * must therefore come in that order, after DIMENSION. The getters return the internal arrays
 * themselves, so callers share and can change the parsed data.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class Instance {

  private int truckCapacity;
  private int dimension;
  private String name;
  private int[][] edgeWeights;
  private Node[] nodes;
  private Node depot;
  public Instance(String fileLocation) {
      try {
        File file = new File(fileLocation);
        Scanner myReader = new Scanner(file);
        while (myReader.hasNextLine()) {
          String s = myReader.nextLine();
          if (s.contains("NAME")) {
            this.name = s.replace("NAME : ", "");
          }else if(s.contains("DIMENSION")) {
            this.dimension = Integer.valueOf(s.replace("DIMENSION : ", ""));
          }else if (s.contains("CAPACITY")){
            this.truckCapacity = Integer.valueOf(s.replace("CAPACITY : ", ""));
          }else if (s.contains("EDGE_WEIGHT_SECTION")){

            s = myReader.nextLine();
            // Columns are offset by one so 1-based node numbers index the matrix directly; column
            // 0 stays zero.
            this.edgeWeights = new int[this.dimension + 1][this.dimension + 1];
            while (!s.equals("NODE_COORD_SECTION")){
              String[] values = s.split(" ");
              for(int i = 0; i < values.length; i++){
                this.edgeWeights[values.length + 1][i + 1] = Integer.valueOf(values[i]);
              }
              s = myReader.nextLine();
            }
            s = myReader.nextLine();
            this.nodes = new Node[this.dimension + 1];
            while (!s.equals("DEMAND_SECTION")){
              String[] values = s.split(" ");
              Integer number = Integer.valueOf(values[0]);
              this.nodes[number] = new Node(number, Integer.valueOf(values[1]), Integer.valueOf(values[2]));
                  s = myReader.nextLine();
            }
            s = myReader.nextLine();
            while(!s.equals("DEPOT_SECTION")) {
              try {

                String[] values = s.split(" ");
                Integer number = Integer.valueOf(values[0]);
                this.nodes[number].setDemand(Integer.valueOf(values[1]));
              s = myReader.nextLine();
              }catch (Exception ex1){

                // A demand line that fails to parse ends the section, and the depot list is then
                // read from the line after it.
                break;
              }

            }
            s = myReader.nextLine();
            // Each listed number is flagged as a depot; if several are listed, the last becomes
            // the depot field.
            while (!s.trim().equals("-1")){
              Integer number = Integer.valueOf(s.trim());
              this.nodes[number].setDepot();
              this.depot = this.nodes[number];
              s = myReader.nextLine();
            }


          }
        }
        myReader.close();
      }catch(FileNotFoundException e){
        // A missing file is only reported, leaving name and arrays null and the numbers zero.
        System.out.println("An error occurred at import.");
        e.printStackTrace();
      }
    }

  public String getName() {
    return name;
  }

  public int getDimension() {
    return dimension;
  }

  public int getTruckCapacity() {
    return truckCapacity;
  }

  public int[][] getEdgeWeights() {
    return edgeWeights;
  }

  public Node[] getNodes() {
    return nodes;
  }

  public Node getDepot() {
    return depot;
  }
}
