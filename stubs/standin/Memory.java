// Stand-in host: a memory, keys to values.
package standin;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import java.util.HashMap;
import java.util.Map;

public class Memory implements MemoryAPI {
    public final Map<String, Object> values = new HashMap<>();

    public boolean contains(String id) { return values.containsKey(id); }
    public Object get(String id) { return values.get(id); }
    /**
     * Values never expire here, unlike in the game's memory.
     */
    public void set(String id, Object param) { values.put(id, param); }
    public boolean getBoolean(String id) { return Boolean.TRUE.equals(values.get(id)); }
}
