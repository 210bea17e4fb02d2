package app.ads;

import android.content.Context;

import com.fennolor.learn_to_draw.brush.BaseBrush;

/**
 * Makes a brush from its class name (the names PenEnum and MagicPenEnum hold).
 */
public class BrushFactory {

    /** A new brush of that class, or null for no name or a name that is not a brush. */
    public static BaseBrush create(Context context, String className) {
        if (className == null) {
            return null;
        }
        try {
            return (BaseBrush) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }
}
