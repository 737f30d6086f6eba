// Stand-in for the game API class StatBonus: flat, percent and mult modifiers by id (the same id replaces).
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatBonus {
    public final Map<String, Float> flat = new LinkedHashMap<>(), percent = new LinkedHashMap<>(), mult = new LinkedHashMap<>();

    public void modifyFlat(String id, float value) { flat.put(id, value); }
    public void modifyPercent(String id, float value) { percent.put(id, value); }
    public void modifyMult(String id, float value) { mult.put(id, value); }
    public void unmodify(String id) { flat.remove(id); percent.remove(id); mult.remove(id); }
    public float computeMultMod() { float m = 1f; for (float v : mult.values()) m *= v; return m; }
    public float getPercentMod() { float p = 0f; for (float v : percent.values()) p += v; return p; }
    public float getFlatBonus() { float f = 0f; for (float v : flat.values()) f += v; return f; }
    public float computeEffective(float base) { return (base * (1f + getPercentMod() / 100f) + getFlatBonus()) * computeMultMod(); }
}
