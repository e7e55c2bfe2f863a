/*
 * Tests the CVRP program on a six-node example: the entry point's printed result line, instance
 * parsing (including an indented depot section), the message printed for a missing file, the
 * greedy construction, and the local search result. Each test builds its own Instance from the
 * shared path. Two helpers turn console output and tour arrays into plain values that can be
 * compared.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

public class CvrpLsTest {

  // Node 1 is the depot. Worked out by hand from the weights, capacity 8: the greedy goes
  // 1-5 (load 6, node 3 would make 10), then 1-2-4 (5+3 = 8, exactly full), then 1-3-6,
  // costing 4 + 12 + 25 = 41. The local search moves 6 in front of 5: 1-6-5-1 (load 8) costs
  // 20, total 40. Without the capacity check it would reach 30 with overloaded tours.
  private static final String EXAMPLE = "instances/example.vrp";

  /**
   * Swaps System.out for a buffer only while run executes, and restores it in finally so a failing
   * run cannot leave later tests printing into the buffer; autoflush sends each println to the
   * buffer.
   */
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

  /**
   * Reduces tours to node numbers so that assertArrayEquals compares contents rather than Node
   * identities.
   */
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
        // Runnable cannot throw checked exceptions, so any exception from main is rethrown
        // unchecked.
        throw new RuntimeException(e);
      }
    }).split("\\R");
    // split drops trailing empty strings, so the last element is the last printed line: name,
    // greedy cost 41 and local search cost 40, each followed by an ampersand.
    assertEquals("example-n6&41&40&", lines[lines.length - 1]);
  }

  @Test
  public void instanceReadsEverySection() throws Exception {
    Instance instance = new Instance(EXAMPLE);
    assertEquals("example-n6", instance.getName());
    assertEquals(6, instance.getDimension());
    assertEquals(8, instance.getTruckCapacity());
    assertEquals(12, instance.getEdgeWeights()[6][3]);
    assertEquals(3, instance.getEdgeWeights()[2][1]);
    // Indexes 1 to 6 (7 is exclusive) give the six nodes; the depot's demand is 0.
    int[] demands = Arrays.stream(instance.getNodes(), 1, 7).mapToInt(n -> n.demand).toArray();
    assertArrayEquals(new int[]{0, 5, 4, 3, 6, 2}, demands);
    assertEquals(1, instance.getDepot().number);
    assertTrue(instance.getDepot().depot);

    // Instance files often indent the depot section, the -1 included.
    Path indented = Files.createTempFile("indented", ".vrp");
    indented.toFile().deleteOnExit();
    Files.writeString(indented, Files.readString(Path.of(EXAMPLE))
        .replace("DEPOT_SECTION\n1\n-1", "DEPOT_SECTION\n 1\n -1"));
    assertEquals(1, new Instance(indented.toString()).getDepot().number);
  }

  @Test
  public void missingFileIsReported() {
    String printed = capture(() -> new Instance("instances/missing.vrp"));
    assertTrue(printed.contains("An error occurred at import."));
  }

  @Test
  public void greedyFillsATruckExactly() {
    Solution greedy = new Algorithms().generateInitialSolutionGreedy(new Instance(EXAMPLE));
    // Tours list customers only; the depot does not appear in them.
    assertArrayEquals(new int[][]{{5}, {2, 4}, {3, 6}}, numbers(greedy.tours));
    assertEquals(41, greedy.getCost());
  }

  @Test
  public void localSearchKeepsEveryCustomerOnceWithinCapacityAndLeavesTheGreedyAlone() {
    Algorithms algorithms = new Algorithms();
    Solution greedy = algorithms.generateInitialSolutionGreedy(new Instance(EXAMPLE));
    Solution best = algorithms.localSearch(greedy);
    assertTrue(best.getCost() <= greedy.getCost());
    ArrayList<Integer> visited = new ArrayList<>();
    for (Node[] tour : best.tours) {
      int load = 0;
      for (Node node : tour) {
        if (node != null) {
          visited.add(node.number);
          load += node.demand;
        }
      }
      // 8 is the example's truck capacity.
      assertTrue(load <= 8);
    }
    // Sorting in natural order and comparing with 2 to 6 proves that each customer appears exactly
    // once, with none dropped or duplicated.
    visited.sort(null);
    assertEquals(Arrays.asList(2, 3, 4, 5, 6), visited);
    // The greedy solution is unchanged after the search, so localSearch did not rearrange its
    // input's tours.
    assertArrayEquals(new int[][]{{5}, {2, 4}, {3, 6}}, numbers(greedy.tours));
    assertEquals(41, greedy.getCost());
  }
}
