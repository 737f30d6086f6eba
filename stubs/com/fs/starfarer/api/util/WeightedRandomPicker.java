// Stand-in for the game API class WeightedRandomPicker: picks an item with chance proportional to its weight, leaving it in.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;

public class WeightedRandomPicker<T> {
    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();
    private float total = 0f;

    public WeightedRandomPicker() {}
    public void add(T item, float weight) { items.add(item); weights.add(weight); total += weight; }
    public boolean isEmpty() { return items.isEmpty(); }
    public T pick() {
        float r = Misc.random.nextFloat() * total;
        for (int i = 0; i < items.size(); i++) { r -= weights.get(i); if (r < 0f) return items.get(i); }
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
