/*
 * Nodes of the three-level feedback catalog: a reason holds scenes and a scene holds subtypes.
 * Each node has an id and an input flag fixed at construction, plus a description map. The getters
 * return the live map and lists, so FeedbackApi fills them after constructing a node and callers
 * see and can change them directly. toString nests each level's output inside its parent's.
 */
package com.ixtafen.feedback.internal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FeedbackReason {
    public final String id;
    /**
     * ArrayMap keyed by the keys of the JSON "locales" object, with the text for each as the
     * value.
     */
    public final Map<String, String> descriptions = new ArrayMap<>();
    public final List<Scene> scenes = new ArrayList<>();
    public final boolean input;

    public FeedbackReason(@NonNull String id, boolean input) {
        this.id = id;
        this.input = input;
    }

    @NonNull
    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public List<Scene> getScenes() {
        return scenes;
    }

    /**
     * True only for a reason with no scenes that does not ask for input; for example, zero scenes
     * with input false gives true, and zero scenes with input true gives false.
     */
    public boolean isTerminal() {
        return scenes.isEmpty() && !input;
    }

    public boolean isInput() {
        return input;
    }

    /**
     * @return 是否为打开对话框的那个ID
     */
    public boolean hasDialogId() {
        // The same fixed id that SubtypeButton compares subtype ids against before opening its
        // dialog.
        return "xd45kd8jfn661jqa".equals(id);
    }

    public static final class Scene {
        public final String id;
        public final Map<String, String> descriptions = new ArrayMap<>();
        public final List<Subtype> subtypes = new ArrayList<>();
        public final boolean input;

        public Scene(@NonNull String id, boolean input) {
            this.id = id;
            this.input = input;
        }

        @NonNull
        public Map<String, String> getDescriptions() {
            return descriptions;
        }

        @NonNull
        public String getId() {
            return id;
        }

        @NonNull
        public List<Subtype> getSubtypes() {
            return subtypes;
        }

        public boolean isInput() {
            return input;
        }

        /**
         * @return 选择该场景的子类型时是否跳转到反馈提交界面
         */
        public boolean opensSubmitPage() {
            // Compares against one fixed scene id; SubtypeButton uses this to send that scene's
            // non-input subtypes to the submit layout instead of submitting them directly.
            return "i75prmjxx42t7mya".equals(id);
        }

        @NonNull
        @Override
        public String toString() {
            // Nested output includes every subtype's own toString, so a large tree produces a long
            // string.
            return "Scene{" +
                    "id=" + id +
                    ", descriptions=" + descriptions +
                    ", subtypes=" + subtypes +
                    '}';
        }
    }

    public static final class Subtype {
        public final String id;
        public final Map<String, String> descriptions = new ArrayMap<>();
        public final boolean input;

        public Subtype(@NonNull String id, boolean input) {
            this.id = id;
            this.input = input;
        }

        @NonNull
        public Map<String, String> getDescriptions() {
            return descriptions;
        }

        @NonNull
        public String getId() {
            return id;
        }

        public boolean isInput() {
            return input;
        }

        @NonNull
        @Override
        public String toString() {
            // Subtypes have no children, so only the id and descriptions are printed; the input
            // flag is left out, as in the other two toString methods.
            return "Subtype{" +
                    "id=" + id +
                    ", descriptions=" + descriptions +
                    '}';
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "FeedbackReason{" +
                "id=" + id +
                ", descriptions=" + descriptions +
                ", scenes=" + scenes +
                '}';
    }
}
