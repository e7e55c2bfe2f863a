import java.util.ArrayList;
import java.util.Arrays;

public class Algorithms {

  /**
   * Nearest-neighbour construction. Starting from the depot, it keeps taking the closest unserved
   * node. It opens a new tour when that node's demand would bring the load above capacity.
   */
  public Solution generateInitialSolutionGreedy(Instance instance){
    Solution solution = new Solution(instance);
    final ArrayList<ArrayList<Node>> tours = new ArrayList<>();
    final ArrayList<Integer> neededNodes = new ArrayList<>();
    // Node numbers are 1-based, and customers are taken to be 2 through dimension.
    for (int i = 2; i < instance.getDimension() + 1; i++) {
      neededNodes.add(i);
    }



    ArrayList<Node> currentTour = new ArrayList<>();
    int lastNodeNumber = instance.getDepot().number;
    int currentBestCost = -1;
    int currentBestNodeNumber = 1;
    int currentDemand = 0;
    while(neededNodes.size() > 0){

      for (Integer currentNode : neededNodes) {
        // Weights are stored only with the larger index first, so the pair is ordered before
        // lookup; for example, nodes 3 and 7 read [7][3].
        if (currentNode < lastNodeNumber) {

          if(currentBestCost == -1 || instance.getEdgeWeights()[lastNodeNumber][currentNode] < currentBestCost){
          currentBestCost = instance.getEdgeWeights()[lastNodeNumber][currentNode];
          currentBestNodeNumber = currentNode;
        }
      } else {
          if(currentBestCost == -1 || instance.getEdgeWeights()[currentNode][lastNodeNumber] < currentBestCost){
            currentBestCost = instance.getEdgeWeights()[currentNode][lastNodeNumber];
            currentBestNodeNumber = currentNode;
          }
        }
      }


      // The load may reach capacity. A node that does not fit closes the current
      // tour, and the search restarts from the depot without consuming that node. A node that
      // does not fit even into an empty tour can never be served.
      if(currentDemand + instance.getNodes()[currentBestNodeNumber].demand <= instance.getTruckCapacity()){
        currentDemand += instance.getNodes()[currentBestNodeNumber].demand;
        if(instance.getNodes()[currentBestNodeNumber] == null){
          System.out.println("k");
        }else {
          currentTour.add(instance.getNodes()[currentBestNodeNumber]);
        }
        final int nodeNumber = currentBestNodeNumber;
        neededNodes.removeIf(n -> (n.equals(nodeNumber)));

        lastNodeNumber = currentBestNodeNumber;
        currentBestCost = -1;
        currentBestNodeNumber = 1;
      }else if (currentTour.isEmpty()) {
        throw new IllegalArgumentException("Node " + currentBestNodeNumber + " has a demand above the truck capacity.");
      }else {
        tours.add(new ArrayList<>(currentTour));
        currentTour = new ArrayList<>();
        currentDemand = 0;
        lastNodeNumber = instance.getDepot().number;
        currentBestCost = -1;
        currentBestNodeNumber = 1;
      }
    }
    // The last open tour is added here, because the loop ends without closing it.
    tours.add(new ArrayList<>(currentTour));

    Node[][] convertedTours = new Node[tours.size()][];
    int tourIndex = 0;
    for (ArrayList<Node> tour: tours) {
      convertedTours[tourIndex] = new Node[tour.size()];
      convertedTours[tourIndex] = tour.toArray(convertedTours[tourIndex]);
      tourIndex ++;
    }
    solution.tours = convertedTours;
    solution.getCost();
    return solution;


  }



  /**
   * First-improvement search: the first neighbour within capacity and cheaper than the current
   * best replaces it, and the enumeration restarts from the beginning.
   */
  public Solution localSearch(Solution solution){

    Solution currentBestSolution = solution;
    int[] state =  {2,0,0,0};
    /*
    [0] number of the node to move
    [1] row to use
    [2] column to use
    [3] truck selector
     */
    Solution possibleBetterSolution = getOtherNeighbor(state,currentBestSolution);
    while(true){
      while(true){
        if(possibleBetterSolution == null){
          return currentBestSolution;
        }

        if(possibleBetterSolution.getCost() < currentBestSolution.getCost()){
          currentBestSolution = possibleBetterSolution;
          state = new int[]{2, 0, 0, 0};
          possibleBetterSolution = getOtherNeighbor(state, currentBestSolution);
          System.out.println("found new best solution");
        }else{
          break;
        }

      }

      // state works like an odometer. The node number runs 2..dimension, then the insert position,
      // then the tour row, then the selector. Selector 0 inserts into an existing tour, 1 opens a
      // one-node tour, and 2 ends the search.
      state[0] += 1;
      if(state[0] > currentBestSolution.instance.getDimension()){
        state[0] = 2;
        state[2] += 1;
        if(state[2] > currentBestSolution.tours[state[1]].length - 1){
          state[2] = 0;
          state[1] += 1;
          if(state[1] > currentBestSolution.tours.length - 1){
            state[1] = 0;
            state[3] += 1;

            if(state[3] == 2){

              return currentBestSolution;
            }
          }
        }
      }
       possibleBetterSolution = getOtherNeighbor(state, currentBestSolution);
    }

  }

  private Solution getOtherNeighbor(int[] state, Solution solution){
    Solution possibleBetterSolution = solution.copy();


    // remove Node from any previouse place
    for (Node[] tour: possibleBetterSolution.tours) {
          ArrayList<Node> tourNodes = new ArrayList<>(Arrays.asList(tour));

          // toArray into the same array shifts the remaining nodes left and writes null after
          // them. The length is unchanged, so tours keep null slots.
          tourNodes.removeIf(n -> (n != null && n.number == state[0]) );
          tourNodes.toArray(tour);

    }
    Node searchedNode = new Node(-1,-1,-1);
    for (Node node: solution.instance.getNodes()) {
      if(node != null && node.number == state[0]){
        searchedNode = node;
        break;
      }
    }

    // add Node to selected place
    if(state[3] == 1){
         ArrayList<Node[]> toursList = new ArrayList<>(Arrays.asList(possibleBetterSolution.tours));
         toursList.add(new Node[]{searchedNode});
         possibleBetterSolution.tours = toursList.toArray(possibleBetterSolution.tours);

    }else{

          // A move that would load the tour above capacity is skipped: returning the unchanged
          // solution is not cheaper, so the search goes on with the next state.
          int load = searchedNode.demand;
          for (Node node : possibleBetterSolution.tours[state[1]]) {
            if (node != null) {
              load += node.demand;
            }
          }
          if (load > solution.instance.getTruckCapacity()) {
            return solution;
          }

          // Growing the list by one makes toArray allocate a new, longer array.
          ArrayList<Node> tourList = new ArrayList<>(Arrays.asList(possibleBetterSolution.tours[state[1]]));
          if(searchedNode == null){
            System.out.println("a");
          }else {
            try{
            tourList.add(state[2], searchedNode);
            }catch (Exception e){
              System.out.println("");
            }

          }

          possibleBetterSolution.tours[state[1]] = tourList.toArray(possibleBetterSolution.tours[state[1]]);
    }
    return possibleBetterSolution;

  }






}
