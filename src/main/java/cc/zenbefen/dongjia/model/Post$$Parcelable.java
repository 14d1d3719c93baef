/*
 * Lets a Post travel through an Android Parcel by writing its fields in a fixed order and reading
 * them back in that same order. Any change to one side must be mirrored exactly on the other, or
 * every later field shifts. The tags array uses a length prefix, where -1 means a null array. Each
 * element then gets a marker, where -1 means null and 1 is followed by the tag's three strings.
 * For example, tags [a, null] write 2, 1, a.title, a.weight, a.tid, -1.
 */
package cc.zenbefen.dongjia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Post$$Parcelable implements Parcelable, ParcelWrapper<Post>
{
  /**
   * The wrapped post, returned by getParcel.
   */
  private Post post;

  /**
   * Android locates this field by name to rebuild instances from a Parcel.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static final Creator CREATOR = new Creator();
  
  private static final class Creator implements Parcelable.Creator<Post$$Parcelable> {
    public Post$$Parcelable createFromParcel(Parcel parcel) {
      return new Post$$Parcelable(parcel);
    }
    
    public Post$$Parcelable[] newArray(int size) 
    {
      return new Post$$Parcelable[size];
    }
  }
    
  /**
   * Builds a fresh Post, reading fields in the order writeToParcel wrote them.
   */
  public Post$$Parcelable(Parcel parcel) {
    this.post = new Post();
    post.dt = ((parcel.readString()));
    post.dc = ((parcel.readString()));
    post.uid = ((parcel.readString()));
    // A negative length restores a null array, and zero gives an empty one.
    int length = parcel.readInt();
    Tags[] array_tags;
    if (length < 0)
      array_tags = null;
    else {
      array_tags = new Tags[length];
      for (int i = 0; i < length; i++) {
      // Any marker other than -1 means a tag's three strings follow.
      if (parcel.readInt() == -1) {
        array_tags[i] = null;
      }
      else {
        array_tags[i] = readTags(parcel);
      }
      }
    }
    post.tags = array_tags;
    post.tm = ((parcel.readString()));
    post.tp = ((parcel.readString()));
    post.loc = ((parcel.readString()));
    post.pid = ((parcel.readString()));
    post.addr = ((parcel.readString()));
    post.rnt = ((parcel.readString()));
    post.un = ((parcel.readString()));
    post.jc = ((parcel.readString()));
    post.avt = ((parcel.readString()));
    post.dd = ((parcel.readString()));
    post.title = ((parcel.readString()));
    post.dg = ((parcel.readString()));
    post.pics = ((parcel.readString()));
    post.stt = ((parcel.readString()));
    post.rmd = ((parcel.readString()));
    post.dl = ((parcel.readString()));
    post.lnt = ((parcel.readString()));
    post.ctt = ((parcel.readString()));
    post.cc = ((parcel.readString()));
    post.af = ((parcel.readString()));
    
  }
  
  /**
   * Wraps an existing post for writing; it does not copy it.
   */
  public Post$$Parcelable(Post post) {
    this.post = post;
  }
    
  /**
   * Zero means the contents hold no file descriptors.
   */
  public int describeContents() {
    return 0;
  }
  
  /**
   * Strings go through writeString, which also encodes null values, so they read back as null.
   */
  public void writeToParcel(Parcel parcel, int flags) {
  parcel.writeString(post.dt);
  parcel.writeString(post.dc);
  parcel.writeString(post.uid);
  if (post.tags == null) {
    parcel.writeInt(-1);
  }
  else {
    parcel.writeInt(post.tags.length);
    for (Tags tags : post.tags) {
    if (tags == null) {
      parcel.writeInt(-1);
    }
    else {
      parcel.writeInt(1);
      writeTags(tags, parcel, flags);
    }
    }
  }
  parcel.writeString(post.tm);
  parcel.writeString(post.tp);
  parcel.writeString(post.loc);
  parcel.writeString(post.pid);
  parcel.writeString(post.addr);
  parcel.writeString(post.rnt);
  parcel.writeString(post.un);
  parcel.writeString(post.jc);
  parcel.writeString(post.avt);
  parcel.writeString(post.dd);
  parcel.writeString(post.title);
  parcel.writeString(post.dg);
  parcel.writeString(post.pics);
  parcel.writeString(post.stt);
  parcel.writeString(post.rmd);
  parcel.writeString(post.dl);
  parcel.writeString(post.lnt);
  parcel.writeString(post.ctt);
  parcel.writeString(post.cc);
  parcel.writeString(post.af);
  }
  
  /**
   * Must read title, weight and tid in the order writeTags writes them.
   */
  private Tags readTags(Parcel parcel) {
    Tags tags;
    tags = new Tags();
    tags.title = ((parcel.readString()));
    tags.weight = ((parcel.readString()));
    tags.tid = ((parcel.readString()));
    return tags;
  }
  
  private void writeTags(Tags tags, Parcel parcel, int flags) {
  parcel.writeString(tags.title);
  parcel.writeString(tags.weight);
  parcel.writeString(tags.tid);
  }
  
  /**
   * Gives Parceler's unwrapping the post held by this wrapper.
   */
  public Post getParcel() {
    return post;
  }
}
