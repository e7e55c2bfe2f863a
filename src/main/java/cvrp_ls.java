/**
 * Loads the instance at the first argument, builds a greedy solution, improves it by local search,
 * and prints name, greedy cost and improved cost joined by ampersands.
 */
public class cvrp_ls {

  public static void main(String[] args) throws Exception {
    String fileLocation = "";

    try {
      fileLocation = args[0];
    } catch (Exception e) {

    }

    Instance instance = new Instance(fileLocation);
    Algorithms algorithms = new Algorithms();
    Solution greedy = algorithms.generateInitialSolutionGreedy(instance);
    System.out.println("Greedy done");
    Solution bestSolution = algorithms.localSearch(greedy);

    System.out.println(instance.getName() + "&" + greedy.getCost() + "&" + bestSolution.getCost() + "&");
  }


}
