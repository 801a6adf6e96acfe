/*
 * Binary min-heap kept in an array of so nodes, where each node records its own array index in r.
 * That index lets removeAt take out any node, not just the smallest. offer appends a node and
 * sifts it up. removeAt moves the last node into the freed slot and then sifts it up or down. swap
 * is the only place that exchanges nodes, and it keeps both r values correct. The size lives in a
 * volatile field read and written through an AtomicIntegerFieldUpdater.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Binary min-heap whose nodes keep their own index in the array.
 */
public class SortedHeap {

    /**
     * The updater finds this field by its name, so renaming it breaks the updater.
     */
    private volatile int _size$volatile;
    /**
     * Created lazily on the first offer; slots at or above the size are null.
     */
    public so[] heap;

    public static final AtomicIntegerFieldUpdater<SortedHeap> sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(SortedHeap.class, "_size$volatile");

    /**
     * Removes the node at the given index and returns it.
     */
    public final so removeAt(int i) {
        so[] nodes = this.heap;
        nz.m(nodes);
        // After the decrement, the size is the index of the last node.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1);
        // Removing the last node needs no reordering; it is cleared below.
        if (i < sizeUpdater.get(this)) {
            swap(i, sizeUpdater.get(this));
            // The parent of index i is (i - 1) / 2, so 5 and 6 both give 2.
            int parent = (i - 1) / 2;
            siftDown:
            {
                if (i > 0) {
                    so task = nodes[i];
                    nz.m(task);
                    so parentTask = nodes[parent];
                    nz.m(parentTask);
                    // A moved node smaller than its parent can only move up, so the downward pass
                    // is skipped.
                    if (task.compareTo(parentTask) < 0) {
                        swap(i, parent);
                        siftUp(parent);
                        break siftDown;
                    }
                }
                int left;
                while (true) {
                    // The children of i sit at 2i + 1 and 2i + 2, so index 1 has children 3 and 4.
                    left = 2 * i + 1;
                    if (left >= sizeUpdater.get(this)) {
                        break;
                    }
                    so[] heap = this.heap;
                    nz.m(heap);
                    int right = left + 1;
                    if (right < sizeUpdater.get(this)) {
                        so task = heap[right];
                        nz.m(task);
                        so task2 = heap[left];
                        nz.m(task2);
                        // Picks the smaller child, so that the swap keeps the heap order.
                        if (task.compareTo(task2) < 0) {
                            left = right;
                        }
                    }
                    so current = heap[i];
                    nz.m(current);
                    so task3 = heap[left];
                    nz.m(task3);
                    // Stops on a tie too, so equal nodes are not swapped.
                    if (current.compareTo(task3) <= 0) {
                        break;
                    } else {
                        swap(i, left);
                        i = left;
                    }
                }
            }
        }

        // Because of the swap above, the removed node is now at the old last index.
        so removed = nodes[sizeUpdater.get(this)];
        nz.m(removed);
        removed.e(null);
        // -1 as an index shows the node is no longer in the array; nulling its slot drops the
        // heap's reference to it.
        removed.r = -1;
        nodes[sizeUpdater.get(this)] = null;
        return removed;
    }

    /**
     * Adds a node, growing the array when full, and restores heap order.
     */
    public final void offer(so node) {
        // Passes this heap to the node's e before insertion; removeAt passes null to the same
        // method.
        node.e((to) this);
        so[] heap = this.heap;

        if (heap == null) {
            // Starts with 4 slots, and a full array doubles: 4, then 8, then 16.
            heap = new so[4];
            this.heap = heap;
        } else if (sizeUpdater.get(this) >= heap.length) {
            Object[] copyOf = Arrays.copyOf(heap, sizeUpdater.get(this) * 2);
            nz.q(copyOf, "copyOf(...)");
            heap = (so[]) copyOf;
            this.heap = heap;
        }

        int size = sizeUpdater.get(this);
        sizeUpdater.set(this, size + 1);
        heap[size] = node;
        // The index is set before siftUp, so the swaps keep it current.
        node.r = size;
        siftUp(size);

    }

    public final void siftUp(int i) {
        while (i > 0) {
            so[] heap = this.heap;
            nz.m(heap);
            int parent = (i - 1) / 2;
            so task = heap[parent];
            nz.m(task);
            so task2 = heap[i];
            nz.m(task2);
            // Stops once the parent is not larger, so equal nodes stay where they are.
            if (task.compareTo(task2) <= 0) {
                return;
            }
            swap(i, parent);
            i = parent;
        }
    }

    public final void swap(int i, int j) {
        so[] nodes = this.heap;
        nz.m(nodes);
        so nodeAtJ = nodes[j];
        nz.m(nodeAtJ);
        so nodeAtI = nodes[i];
        nz.m(nodeAtI);
        nodes[i] = nodeAtJ;
        nodes[j] = nodeAtI;
        // Both nodes get their new indices, so r always matches the array position.
        nodeAtJ.r = i;
        nodeAtI.r = j;
    }

}
