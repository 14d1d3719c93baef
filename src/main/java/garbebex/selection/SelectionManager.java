package garbebex.selection;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture paths picked in the gallery screens, in the order picked, shared with the screens
 * that publish or preview them. getSelectedPaths hands out the list itself.
 */
public class SelectionManager {

    private static final SelectionManager INSTANCE = new SelectionManager();

    private final List<String> selectedPaths = new ArrayList<>();

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }

    public void addPath(String path) {
        selectedPaths.add(path);
    }

    public void removePath(String path) {
        selectedPaths.remove(path);
    }

    public void removeAt(int index) {
        selectedPaths.remove(index);
    }

    public void clear() {
        selectedPaths.clear();
    }
}
