/*
 * Holds a post's data as public strings plus an array of tags. Parceler's @Parcel marks it for its
 * generated wrapper, which copies every field in a fixed order.
 */
package cc.zenbefen.dongjia.model;

import org.parceler.Parcel;

@Parcel
public class Post {
	public String dt;
	
	public String dc;
	
	public String uid;
	
	/**
	 * May be null or contain null entries; the wrapper encodes both cases.
	 */
	public Tags[] tags;
	
	public String tm;
	
	public String tp;
	
	public String loc;
	
	public String pid;
	
	public String addr;
	
	public String rnt;
	
	public String un;

    public String jc;
	
	public String avt;

	public String dd;
	
	public String title;
	
	public String dg;
	
	public String pics;
	
	public String stt;
	
	public String rmd;

    public String dl;
	
	public String lnt;
	
	public String ctt;
	
	public String cc;
	
	public String af;

}
