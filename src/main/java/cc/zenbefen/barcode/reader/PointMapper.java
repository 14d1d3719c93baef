/*
 * Converts decoder result points into preview-resolution coordinates by scaling with the ratio of
 * previewResolution to viewFinderSize. mapPoints runs mapPoint over every input point and keeps
 * their order. In portrait the two axes are swapped; in landscape both axes are flipped; a front
 * camera then mirrors one axis back. No state is kept between calls.
 */
package cc.zenbefen.barcode.reader;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.zxing.ResultPoint;

public class PointMapper {

	public PointMapper(){

	}

	/**
	 * Output slot i always holds the mapping of input point i, so an empty input gives an empty
	 * array.
	 */
	public PointF[] mapPoints(ResultPoint[] input, boolean isFrontCamera, Orientation orientation, Point previewResolution, Point viewFinderSize) {
		PointF[] outputPoints = new PointF[input.length];

		int i = 0;
		for (ResultPoint point: input) {
			outputPoints[i] = mapPoint(point, isFrontCamera, orientation, previewResolution, viewFinderSize);
			i++;
		}
		return outputPoints;
	}

	public PointF mapPoint(ResultPoint input, boolean isFrontCamera, Orientation orientation, Point previewResolution, Point viewFinderSize){
		// Stays null when orientation is null, because only the PORTRAIT and LANDSCAPE branches
		// set it.
		PointF output = null;
		float viewfinderPreviewHeight = viewFinderSize.x;
		float viewfinderPreviewWidth = viewFinderSize.y;
		if (orientation == Orientation.PORTRAIT){
			float widthRatio = previewResolution.x / viewfinderPreviewHeight;
			float heightRatio = previewResolution.y / viewfinderPreviewWidth;
			// With viewFinderSize (100,200) and previewResolution (400,800), both ratios are 4,
			// and getX()=10, getY()=20 maps to (320,40).
			output = new PointF((viewfinderPreviewHeight - input.getY()) * widthRatio, input.getX() * heightRatio);
			// In the example above, the front camera turns y=40 into 800-40=760.
			if (isFrontCamera){
				output.y = previewResolution.y - output.y;
			}
		}
		else if (orientation == Orientation.LANDSCAPE){
			float widthRatio = previewResolution.x / viewfinderPreviewWidth;
			float heightRatio = previewResolution.y / viewfinderPreviewHeight;
			// With viewFinderSize (100,200) and previewResolution (400,800), widthRatio is 2 and
			// heightRatio is 8, so getX()=10, getY()=20 maps to (380,640).
			output = new PointF(previewResolution.x - input.getX() * widthRatio, previewResolution.y - input.getY() * heightRatio);
			if (isFrontCamera){
				// This undoes the x flip, so the example above gives x=20 for the front camera.
				output.x = previewResolution.x - output.x;
			}

		}
		return output;

	}

}
