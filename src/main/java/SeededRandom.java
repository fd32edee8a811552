/*
 * Wraps java.util.Random to return integers in an inclusive range. The constructor also mixes the
 * clock and free memory into seed, multiplier and increment values that are kept in public fields.
 */
import java.util.Random;

public final class SeededRandom {
  public int seed = 0;
  public int multiplier;
  public int increment;
  private Random rng;

  // mixSeed(): mix time and free memory into a seed of 0 - 255
  private void mixSeed() {
    seed += (int) System.currentTimeMillis();
    seed += Runtime.getRuntime().freeMemory();
    if (seed < 0) seed = -seed;
    seed = seed % 512;
    // multiplier is one more than a multiple of 4 and increment is odd, which are the known
    // full-period conditions for a modulo-256 linear congruential step. Example: seed 100 gives
    // multiplier 753, increment 243 and a new seed of 75543 % 256 = 23.
    multiplier = (seed * 7 % 256) * 4 + 1;
    increment = (multiplier * 9 % 256) * 2 + 1;
    seed = (seed * multiplier + increment) % 256;
  }

  public SeededRandom() {
    seed += (int) System.currentTimeMillis();
    seed += Runtime.getRuntime().freeMemory();
    if (seed < 0) seed = -seed;
    rng = new Random();
    mixSeed();
  }

  // nextInRange(): minimum - maximum, inclusive
  public final int nextInRange(int minimum, int maximum) {
    // Example: nextInRange(2, 5) takes abs(n) % 4, which is in 0-3, giving 2-5.
    return minimum + (Math.abs(rng.nextInt()) % (maximum - minimum + 1));
  }
}
