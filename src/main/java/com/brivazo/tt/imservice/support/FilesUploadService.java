/*
 * Uploads the thumbnail and video files of a video chat message and reports the outcome through
 * the event dispatcher. Each intent carries a serialized TextMessage, which is parsed into a
 * VideoMessage whose two local file paths become upload entries for FileUploader. As each file
 * finishes, its returned URL is stored on the VideoMessage; after the last one, the message
 * content is rewritten as JSON and a success event is posted. A cancel or error on any file posts
 * a failure event carrying the same message.
 */
package com.brivazo.tt.imservice.support;

import android.app.IntentService;
import android.content.Intent;

import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.message.entity.VideoMessage;
import com.brivazo.tt.message.event.MessageEvent;
import com.brivazo.tt.utils.Logger;
import com.brivazo.tt.utils.MessageJsonUtils;
import com.brivazo.tt.utils.upload.FileUploader;
import com.brivazo.tt.utils.upload.FileUploader.UploadListener;
import com.brivazo.tt.utils.upload.UploadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传service
 */
public class FilesUploadService extends IntentService {

	private static Logger logger = Logger.getLogger(FilesUploadService.class);

	private boolean uploading=false;
	private VideoMessage videoMessage;
	private TextMessage textMessage;
	public FilesUploadService() {
		super("FilesUploadService");
	}

	public FilesUploadService(String name) {
		super(name);
	}

	public List<UploadModel> uploadModels = new ArrayList<UploadModel>();

	@Override
	protected void onHandleIntent(Intent intent) {
		final TextMessage textMessage=(TextMessage)intent.getSerializableExtra("com.brivazo.tt.upload.video.intent");
		this.textMessage=textMessage;
		// If the content does not parse into a video message, the null check below skips
		// everything and no event is posted.
		final VideoMessage videoMessage=MessageJsonUtils.toVideoMessage(textMessage);
		this.videoMessage=videoMessage;
		
		if(videoMessage!=null){
			// 1: 缩略图, 2: 视频
			UploadModel thumbnail=new UploadModel();
			thumbnail.file=new File(videoMessage.thumbnail_path);
			thumbnail.type=1;
			
			UploadModel video=new UploadModel();
			video.file=new File(videoMessage.video_path);
			video.type=2; 
			
			// A fresh list per intent keeps entries from an earlier message out of this upload.
			uploadModels=new ArrayList<UploadModel>();
			uploadModels.add(thumbnail);
			uploadModels.add(video);
			
			new FileUploader(uploadModels, new UploadListener() {

				@Override
				public void onCancel(int index) {
					// The failing file's index is ignored, so cancel and error both report the
					// whole message as failed.
					MessageEvent messageEvent=new MessageEvent();
					messageEvent.setEvent(MessageEvent.Event.HANDLER_VIDEO_UPLOAD_FAILD);
					messageEvent.setMessage(textMessage);
					EventDispatcher.getInstance().postEvent(messageEvent);
				}

				@Override
				public void onError(int index) {
					MessageEvent messageEvent=new MessageEvent();
					messageEvent.setEvent(MessageEvent.Event.HANDLER_VIDEO_UPLOAD_FAILD);
					messageEvent.setMessage(textMessage);
					EventDispatcher.getInstance().postEvent(messageEvent);
				}

				@Override
				public void onFinished(int index, String key, boolean isLast, List<UploadModel> uploadModels) {
					UploadModel uploadModel;
					// The type set above decides which field gets the URL: 1 fills thumbnail, 2
					// fills video.
					uploadModel=uploadModels.get(index);
					if(uploadModel.type==1){
						videoMessage.thumbnail=uploadModel.file_url;
					}else if(uploadModel.type==2){
						videoMessage.video=uploadModel.file_url;
					}
					// Earlier completions only fill in URL fields; the content is replaced and
					// success reported only once isLast is true.
					if(isLast){
						// 上传完成修改消息体
						textMessage.setContent(MessageJsonUtils.toJson(videoMessage));
						
						MessageEvent messageEvent=new MessageEvent();
						messageEvent.setEvent(MessageEvent.Event.HANDLER_VIDEO_UPLOAD_CUCCESS);
						messageEvent.setMessage(textMessage);
						EventDispatcher.getInstance().postEvent(messageEvent);
					}
				}

				@Override
				public void onProgress(int index, long curSize, long totalSize, int progress) {
				}

				@Override
				public void onStart(int index) {
				}
				
			}, false).start();
			
			
		}
	}

	/**
	 * Forwards the event to the shared dispatcher instance, the same path the upload callbacks
	 * use.
	 */
	public void postEvent(MessageEvent messageEvent) {
		EventDispatcher.getInstance().postEvent(messageEvent);
	}

}
