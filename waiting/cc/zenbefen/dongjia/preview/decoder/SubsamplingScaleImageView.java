package cc.zenbefen.dongjia.preview.decoder;

// SKELETON
public class SubsamplingScaleImageView {
}
