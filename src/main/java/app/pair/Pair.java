/*
 * Two-value holder with null-safe equality and an XOR-combined hash; its public fields can be
 * reassigned after construction.
 */
package app.pair;

public class Pair<F, S> {
    /**
     * The fields are declared Object rather than F and S, so readers must cast the values back.
     */
    public Object first;
    public Object second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    private boolean objectsEqual(Object oj1, Object oj2) {
        return oj1 == oj2 || oj1 != null && oj1.equals(oj2);
    }

    /**
     * Any Pair with equal components matches, whatever its type arguments; two null components
     * count as equal.
     */
    public boolean equals(Object objPair) {
        if (!(objPair instanceof Pair)) {
            return false;
        } else {
            Pair pr = (Pair)objPair;
            return this.objectsEqual(pr.first, this.first) && this.objectsEqual(pr.second, this.second);
        }
    }

    public int hashCode() {
        int h1 = this.first == null ? 0 : this.first.hashCode();
        int h2 = this.second == null ? 0 : this.second.hashCode();
        // XOR makes the hash order-blind: Pair(a, b) and Pair(b, a) hash alike.
        return h1 ^ h2;
    }

    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
