/*
 * Walks first, first + step, and so on up to last inclusive, using hasRemaining to mark whether
 * last is still due.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public boolean hasRemaining;
    public final int last;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        boolean notEmpty = true;
        this.step = step;
        this.last = last;
        // Empty when a positive step starts above last or a non-positive step starts below it;
        // then the first nextInt throws.
        if (step <= 0 ? first < last : first > last) {
            notEmpty = false;
        }
        this.hasRemaining = notEmpty;
        this.next = !notEmpty ? last : first;
    }

    @Override // kotlin.collections.IntIterator
    public final int nextInt() {
        int value = this.next;
        // At last the flag is cleared instead of adding step, so last comes out once and a last
        // near Integer.MAX_VALUE cannot wrap around; (18, 20, 1) yields 18, 19, 20, then throws.
        if (value == this.last) {
            if (this.hasRemaining) {
                this.hasRemaining = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override // kotlin.collections.IntIterator
    public final boolean hasNext() {
        return this.hasRemaining;
    }
}
