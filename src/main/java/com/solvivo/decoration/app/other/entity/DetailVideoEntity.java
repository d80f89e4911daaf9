/*
 * Describes one video where the same data can arrive under two or three field names, snake-case
 * ones and capitalised or joined ones. Each getter tries its candidates in a fixed order and
 * returns the first for which StringUtils.isNullOrEmpty is false. When the check is true for every
 * candidate, the getter returns null, so callers must handle null from all five getters.
 */
package com.solvivo.decoration.app.other.entity;

import com.solvivo.decoration.app.utils.StringUtils;

import java.io.Serializable;

public class DetailVideoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**标题*/
	public String title;
	/**视频编号*/
	public String vid;//二手房 租房都用
	public String videoid;//区别于vid，为了适应旧版新房
	/**图片连接url*/
	public String pic_url;//二手房 租房都用
	public String ImageSrc;//区别于pic_url，为了适应旧版新房
	/**视频url*/
	public String video_url;//二手房 租房都用
	public String SourceFile;//区别于video_url，为了适应旧版新房
	/**注册日期*/
	public String registdate;
	/**时长*/
	public String time_len;//二手房 租房都用
	public String TimeLen;//区别于time_len，为了适应旧版新房
	/**播放次数*/
	public String play_num;//二手房 租房都用
	public String PlayNum;//区别于play_num，为了适应旧版新房
	/**唯一键值*/
	public String newcode;
	/**
	 * 视频url
	 */
	public String videourl;


	/**获取唯一的vid*/
	public String getVid() {
		String id = null;
		// vid takes priority: videoid is read only when isNullOrEmpty(vid) is true, and null is
		// returned when the check is true for both.
		if(!StringUtils.isNullOrEmpty(vid)){
			id = vid;//二手房与租房中都用的是vid
		}else if(!StringUtils.isNullOrEmpty(videoid)){
			id = videoid;//为了适应旧版新房只有这一个字段
		}
		return id;
	}
	/**获取图片路径*/
	public String getPicUrl() {
		String videopiclink = null;
		if(!StringUtils.isNullOrEmpty(pic_url)){
			videopiclink = pic_url;//二手房与租房
		}else if(!StringUtils.isNullOrEmpty(ImageSrc)){
			videopiclink = ImageSrc;//新房
		}
		return videopiclink;
	}
	/**获取视频路径*/
	public String getVideoUrl() {
		String videolink = null;
		// The order here differs from the other getters: the capitalised SourceFile is tried
		// first, then video_url, then videourl. So if SourceFile and video_url both hold values,
		// SourceFile is returned.
		if(!StringUtils.isNullOrEmpty(SourceFile)){
			videolink = SourceFile;
		}else if(!StringUtils.isNullOrEmpty(video_url)){
			videolink = video_url;
		}else if(!StringUtils.isNullOrEmpty(videourl)){
			videolink = videourl;
		}
		return videolink;
	}
	/**获取播放时长*/
	public String getTimeLength() {
		String timelen = null;
		if(!StringUtils.isNullOrEmpty(time_len)){
			timelen = time_len;
		}else if(!StringUtils.isNullOrEmpty(TimeLen)){
			timelen = TimeLen;
		}
		return timelen;
	}
	/**获取播放次数*/
	public String getPlayNum() {
		String playnum = null;
		if(!StringUtils.isNullOrEmpty(play_num)){
			playnum = play_num;
		}else if(!StringUtils.isNullOrEmpty(PlayNum)){
			playnum = PlayNum;
		}
		return playnum;
	}

}
