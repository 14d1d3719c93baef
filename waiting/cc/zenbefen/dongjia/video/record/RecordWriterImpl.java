package cc.zenbefen.dongjia.video.record;

// SKELETON
public class RecordWriterImpl {
}
