import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

public class CvrpLsTest {

  // Node 1 is the depot. Worked out by hand from the weights, capacity 8: the greedy goes
  // 1-5 (load 6, node 3 would make 10), then 1-2-4-6 (4+2+2 = 8, exactly full), then 1-3,
  // costing 4 + 23 + 8 = 35. The local search moves 3 in front of 5: 1-3-5-1 costs 9, total 32.
  private static final String EXAMPLE = "instances/example.vrp";

  private static String capture(Runnable run) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      run.run();
    } finally {
      System.setOut(out);
    }
    return buffer.toString();
  }

  private static int[][] numbers(Node[][] tours) {
    return Arrays.stream(tours).map(tour -> Arrays.stream(tour).mapToInt(n -> n.number).toArray())
        .toArray(int[][]::new);
  }

  @Test
  public void mainPrintsNameGreedyAndLocalSearchCost() {
    String[] lines = capture(() -> {
      try {
        cvrp_ls.main(new String[]{EXAMPLE});
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }).split("\\R");
    assertEquals("example-n6&35&32&", lines[lines.length - 1]);
  }

  @Test
  public void instanceReadsEverySection() {
    Instance instance = new Instance(EXAMPLE);
    assertEquals("example-n6", instance.getName());
    assertEquals(6, instance.getDimension());
    assertEquals(8, instance.getTruckCapacity());
    assertEquals(12, instance.getEdgeWeights()[6][3]);
    assertEquals(3, instance.getEdgeWeights()[2][1]);
    int[] demands = Arrays.stream(instance.getNodes(), 1, 7).mapToInt(n -> n.demand).toArray();
    assertArrayEquals(new int[]{0, 4, 4, 2, 6, 2}, demands);
    assertEquals(1, instance.getDepot().number);
    assertTrue(instance.getDepot().depot);
  }

  @Test
  public void missingFileIsReported() {
    String printed = capture(() -> new Instance("instances/missing.vrp"));
    assertTrue(printed.contains("An error occurred at import."));
  }

  @Test
  public void greedyFillsATruckExactly() {
    Solution greedy = new Algorithms().generateInitialSolutionGreedy(new Instance(EXAMPLE));
    assertArrayEquals(new int[][]{{5}, {2, 4, 6}, {3}}, numbers(greedy.tours));
    assertEquals(35, greedy.getCost());
  }

  @Test
  public void localSearchKeepsEveryCustomerOnceAndLeavesTheGreedyAlone() {
    Algorithms algorithms = new Algorithms();
    Solution greedy = algorithms.generateInitialSolutionGreedy(new Instance(EXAMPLE));
    Solution best = algorithms.localSearch(greedy);
    assertTrue(best.getCost() <= greedy.getCost());
    ArrayList<Integer> visited = new ArrayList<>();
    for (Node[] tour : best.tours) {
      for (Node node : tour) {
        if (node != null) {
          visited.add(node.number);
        }
      }
    }
    visited.sort(null);
    assertEquals(Arrays.asList(2, 3, 4, 5, 6), visited);
    assertArrayEquals(new int[][]{{5}, {2, 4, 6}, {3}}, numbers(greedy.tours));
    assertEquals(35, greedy.getCost());
  }
}
