/*
 * Stores a sparse row of a linear solver, mapping each variable id to a float coefficient, in a
 * linked list laid over three parallel arrays (variable id, coefficient, next slot) that grow by
 * doubling. Inserts keep the chain in ascending id order, and HEAD names its first slot. tail and
 * isFull track where the next free slot should be, and slots freed by removeVariable are marked -1
 * so a scan can reuse them. Each insert and removal also updates the variable's usageCount and its
 * membership in backingRow, and positional lookups map ids back to variables through the cache's
 * indexedVariables.
 */
package com.huawei.hifolder;

import java.util.Arrays;

public class ArrayLinkedVariables implements SolverRow.Variables {
    /**
     * add() treats coefficients within this distance of zero as zero, so it drops nearly cancelled
     * terms instead of keeping them.
     */
    private static float EPSILON = 0.001f;

    /**
     * Array slot of the first chain entry, or -1 when the row has no entries.
     */
    private int HEAD = -1;

    /**
     * Last slot handed out while the arrays still have room; once full, it points at a freed slot
     * or is clamped to the last index.
     */
    private int tail = -1;

    /**
     * Count of live entries; every chain walk also stops after size steps.
     */
    int size = 0;

    /**
     * Current array length, doubled together with the three arrays when no free slot is left.
     */
    private int capacity = 8;

    private LinearVariable pivot = null;

    /**
     * Variable id for each slot; removeVariable writes -1 to mark a slot as free.
     */
    private int[] variables = new int[8];

    /**
     * Slot index of the next chain entry for each slot, -1 at the end of the chain.
     */
    private int[] next = new int[8];

    private float[] values = new float[8];

    protected final VariableCache mCache;

    /**
     * Set when tail runs past the arrays or size fills them; after that, an insert tries the slot
     * at tail or scans for -1 instead of using tail + 1.
     */
    private boolean isFull;

    /**
     * Row these coefficients belong to, passed to addToRow and removeFromRow so that each variable
     * tracks the rows that use it.
     */
    private final SolverRow backingRow;

    ArrayLinkedVariables(SolverRow row, VariableCache cache) {
        backingRow = row;
        mCache = cache;
    }

    @Override
    public final void setVariable(LinearVariable variable, float value) {
        // A zero coefficient means the term is absent, so the entry is removed instead of stored.
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        // The first entry of an empty row goes into slot 0 as a one-element chain.
        if (HEAD == -1) {
            HEAD = 0;
            values[HEAD] = value;
            variables[HEAD] = variable.id;
            next[HEAD] = -1;
            variable.usageCount++;
            variable.addToRow(backingRow);
            size++;
            if (!isFull) {
                tail++;
                if (tail >= variables.length) {
                    isFull = true;
                    tail = variables.length - 1;
                }
            }
            return;
        }
        int current = HEAD;
        int counter = 0;
        int previous = -1;
        // An existing entry just has its value overwritten; otherwise previous ends at the last
        // entry with a smaller id, which is the node the new entry will follow.
        while (current != -1 && counter < size) {
            int idx = variables[current];
            if (idx == variable.id) {
                values[current] = value;
                return;
            }
            if (idx < variable.id) {
                previous = current;
            }
            current = next[current];
            counter++;
        }
        // Choose a free slot: normally tail + 1; when full, use the slot at tail if a removal left
        // -1 there, otherwise fall through to the scan below.
        int currentEmptyIndex = tail + 1;
        if (isFull) {
            if (variables[tail] != -1) {
                currentEmptyIndex = variables.length;
            } else {
                currentEmptyIndex = tail;
            }
        }
        // The scan for a -1 slot runs only when there are fewer live entries than slots, since
        // only then can a free slot exist.
        if (currentEmptyIndex >= variables.length) {
            if (size < variables.length) {
                for (int i = 0; i < variables.length; i++) {
                    if (variables[i] == -1) {
                        currentEmptyIndex = i;
                        break;
                    }
                }
            }
        }
        // No free slot, so the arrays double and the entry takes the first new slot. Example: with
        // all 8 slots in use, capacity becomes 16, the entry goes to slot 8, and tail is set to 7
        // so the increment below makes it 8.
        if (currentEmptyIndex >= variables.length) {
            currentEmptyIndex = variables.length;
            capacity *= 2;
            isFull = false;
            tail = currentEmptyIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variables = Arrays.copyOf(variables, capacity);
            next = Arrays.copyOf(next, capacity);
        }
        variables[currentEmptyIndex] = variable.id;
        values[currentEmptyIndex] = value;
        // Linking after previous keeps ascending id order; when no smaller id exists, the new
        // entry becomes the head.
        if (previous != -1) {
            next[currentEmptyIndex] = next[previous];
            next[previous] = currentEmptyIndex;
        } else {
            next[currentEmptyIndex] = HEAD;
            HEAD = currentEmptyIndex;
        }
        // The variable now counts one more use and is recorded as belonging to this row.
        variable.usageCount++;
        variable.addToRow(backingRow);
        size++;
        if (!isFull) {
            tail++;
        }
        // The arrays are marked full when live entries fill them or tail has run past the end, and
        // tail is then clamped to the last index.
        if (size >= variables.length) {
            isFull = true;
        }
        if (tail >= variables.length) {
            isFull = true;
            tail = variables.length - 1;
        }
    }

    @Override
    public boolean contains(LinearVariable variable) {
        if (HEAD == -1) {
            return false;
        }
        int current = HEAD;
        int counter = 0;
        while (current != -1 && counter < size) {
            if (variables[current] == variable.id) {
                return true;
            }
            current = next[current];
            counter++;
        }
        return false;
    }

    /**
     * Adds value to the variable's coefficient and inserts the variable in id order if it is
     * absent. If the sum falls within EPSILON of zero, the entry is unlinked instead.
     * removeFromDefinition decides whether the variable also drops this row.
     */
    @Override
    public void add(LinearVariable variable, float value, boolean removeFromDefinition) {
        // Near-zero increments are ignored. Example: 0.0005 is skipped, while 0.002 is applied.
        if (value > -EPSILON && value < EPSILON) {
            return;
        }
        if (HEAD == -1) {
            HEAD = 0;
            values[HEAD] = value;
            variables[HEAD] = variable.id;
            next[HEAD] = -1;
            variable.usageCount++;
            variable.addToRow(backingRow);
            size++;
            if (!isFull) {
                tail++;
                if (tail >= variables.length) {
                    isFull = true;
                    tail = variables.length - 1;
                }
            }
            return;
        }
        int current = HEAD;
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < size) {
            int idx = variables[current];
            if (idx == variable.id) {
                values[current] += value;
                // The sum cancelled out, so the entry is unlinked and counted out. Example: 0.5
                // plus -0.4995 gives 0.0005, which is below 0.001.
                if (values[current] > -EPSILON && values[current] < EPSILON) {
                    values[current] = 0;
                    if (current == HEAD) {
                        HEAD = next[current];
                    } else {
                        next[previous] = next[current];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(backingRow);
                    }
                    if (isFull) {
                        tail = current;
                    }
                    variable.usageCount--;
                    size--;
                }
                return;
            }
            if (idx < variable.id) {
                previous = current;
            }
            current = next[current];
            counter++;
        }
        // Slot choice, growth and linking follow the same steps as in setVariable.
        int currentEmptyIndex = tail + 1;
        if (isFull) {
            if (variables[tail] != -1) {
                currentEmptyIndex = variables.length;
            } else {
                currentEmptyIndex = tail;
            }
        }
        if (currentEmptyIndex >= variables.length) {
            if (size < variables.length) {
                for (int i = 0; i < variables.length; i++) {
                    if (variables[i] == -1) {
                        currentEmptyIndex = i;
                        break;
                    }
                }
            }
        }
        if (currentEmptyIndex >= variables.length) {
            currentEmptyIndex = variables.length;
            capacity *= 2;
            isFull = false;
            tail = currentEmptyIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variables = Arrays.copyOf(variables, capacity);
            next = Arrays.copyOf(next, capacity);
        }
        variables[currentEmptyIndex] = variable.id;
        values[currentEmptyIndex] = value;
        if (previous != -1) {
            next[currentEmptyIndex] = next[previous];
            next[previous] = currentEmptyIndex;
        } else {
            next[currentEmptyIndex] = HEAD;
            HEAD = currentEmptyIndex;
        }
        variable.usageCount++;
        variable.addToRow(backingRow);
        size++;
        if (!isFull) {
            tail++;
        }
        if (tail >= variables.length) {
            isFull = true;
            tail = variables.length - 1;
        }
    }

    /**
     * Substitutes the given row's defining variable here. It reads that variable's coefficient,
     * removes it, then adds coefficient times each term of the row's definition, and returns the
     * removed coefficient. Example: with 2 for x here and x's row holding 3 for y, y gains 6.
     */
    @Override
    public float updateFromRow(SolverRow ArrayRow, boolean removeFromDefinition) {
        float value = get(ArrayRow.variable);
        removeVariable(ArrayRow.variable, removeFromDefinition);
        SolverRow.Variables definition = ArrayRow.variables;
        int count = definition.getCurrentSize();
        for (int i = 0; i < count; i++) {
            LinearVariable variable = definition.getVariable(i);
            add(variable, definition.get(variable) * value, removeFromDefinition);
        }
        return value;
    }

    /**
     * Detaches each chained variable from backingRow through the cache, then resets the list
     * bookkeeping; the array contents stay in place until they are overwritten.
     */
    @Override
    public final void clear() {
        int current = HEAD;
        int counter = 0;
        while (current != -1 && counter < size) {
            LinearVariable var = mCache.indexedVariables[variables[current]];
            if (var != null) {
                var.removeFromRow(backingRow);
            }
            current = next[current];
            counter++;
        }
        HEAD = -1;
        tail = -1;
        isFull = false;
        size = 0;
    }

    /**
     * index is a position along the chain, in ascending id order, not an array slot; a position
     * past the end returns 0.
     */
    @Override
    public float getVariableValue(int index) {
        int counter = 0;
        int current = HEAD;
        while (current != -1 && counter < size) {
            if (counter == index) {
                return values[current];
            }
            current = next[current];
            counter++;
        }
        return 0;
    }

    @Override
    public int getCurrentSize() {
        return size;
    }

    /**
     * Builds " -> value : variable" for each entry in chain order.
     */
    @Override
    public String toString() {
        String str = "";
        int current = HEAD;
        int counter = 0;
        while (current != -1 && counter < size) {
            str += " -> ";
            str += values[current] + " : ";
            str += mCache.indexedVariables[variables[current]];
            current = next[current];
            counter++;
        }
        return str;
    }

    /**
     * Unlinks the variable's entry, frees its slot and returns its last coefficient, or 0 if the
     * variable is not present; it also clears pivot when pivot is this variable.
     */
    @Override
    public float removeVariable(LinearVariable variable, boolean removeFromDefinition) {
        if (pivot == variable) {
            pivot = null;
        }
        if (HEAD == -1) {
            return 0;
        }
        int current = HEAD;
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < size) {
            int idx = variables[current];
            if (idx == variable.id) {
                if (current == HEAD) {
                    HEAD = next[current];
                } else {
                    next[previous] = next[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(backingRow);
                }
                variable.usageCount--;
                size--;
                // Writing -1 lets the free-slot checks in setVariable and add find this slot
                // again.
                variables[current] = -1;
                // When the arrays are full, the next insert checks this slot first through tail.
                if (isFull) {
                    tail = current;
                }
                return values[current];
            }
            previous = current;
            current = next[current];
            counter++;
        }
        return 0;
    }

    @Override
    public final float get(LinearVariable variable) {
        int counter = 0;
        int current = HEAD;
        while (current != -1 && counter < size) {
            if (variables[current] == variable.id) {
                return values[current];
            }
            current = next[current];
            counter++;
        }
        return 0;
    }

    @Override
    public void invert() {
        int counter = 0;
        int current = HEAD;
        while (current != -1 && counter < size) {
            values[current] *= -1;
            current = next[current];
            counter++;
        }
    }

    /**
     * Divides each live coefficient in place; by float rules, an amount of zero gives infinities
     * or NaN.
     */
    @Override
    public void divideByAmount(float amount) {
        int counter = 0;
        int current = HEAD;
        while (current != -1 && counter < size) {
            values[current] /= amount;
            current = next[current];
            counter++;
        }
    }

    /**
     * Same positional walk as getVariableValue, mapping the slot's id back through the cache;
     * returns null when index is past the end.
     */
    @Override
    public LinearVariable getVariable(int index) {
        int counter = 0;
        int current = HEAD;
        while (current != -1 && counter < size) {
            if (counter == index) {
                return mCache.indexedVariables[variables[current]];
            }
            current = next[current];
            counter++;
        }
        return null;
    }
}
