// Stand-in for ultra-ptr's in.srain.cube.views.ptr.indicator.PtrIndicator: how far the header
// (or footer) is pulled out, against its height.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private int currentPos;
    private int height;

    public void setCurrentPos(int pos) {
        currentPos = pos;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getCurrentPercent() {
        return height == 0 ? 0 : currentPos * 1f / height;
    }
}
