package cc.zenbefen.dongjia.community.util.picture;

// SKELETON
public class CompressedImage {
}
