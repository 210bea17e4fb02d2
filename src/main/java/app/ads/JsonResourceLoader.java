package app.ads;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads a raw resource holding a JSON array into a list of the given class; field names in the
 * JSON are the class's field names.
 */
public class JsonResourceLoader {

    public static <T> List<T> loadList(Context context, int rawRes, Class<T> cls) {
        try (InputStream in = context.getResources().openRawResource(rawRes);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, TypeToken.getParameterized(List.class, cls).getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read raw resource " + rawRes, e);
        }
    }
}
