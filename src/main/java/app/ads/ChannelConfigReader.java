package app.ads;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelConfigReader {

    /**
     * Returns null when the file cannot be read or parsed; otherwise the "channel" entry is taken
     * out so the map keeps only the other settings.
     */
    public static ChannelInfo loadChannel(File configFile) {
        Map<String, String> cfg = readJsonMap(configFile);
        if (cfg == null) return null;
        String channel = cfg.get("channel");
        cfg.remove("channel");
        return new ChannelInfo(channel, cfg);
    }

    /**
     * Each top-level value is read as a string, and any JSON error makes the whole result null
     * rather than a partial map.
     */
    public static Map<String, String> readJsonMap(File file) {
        try {
            String json = readFileText(file);
            if (json == null) return null;
            JSONObject jsonObject = new JSONObject(json);
            Iterator keys = jsonObject.keys();
            Map<String, String> result = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                result.put(key, jsonObject.getString(key));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readFileText(File file) {
        return FileTextReader.readString(file, 0x71777777);
    }
}
