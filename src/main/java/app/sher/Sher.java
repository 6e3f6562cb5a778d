/*
 * Holds one row of the poem list, which is either a poem or a category header. SherAdapter reads
 * its title, favourite, music and expanded flags to draw the row and flips favourite when the
 * heart is tapped.
 */
package app.sher;

public class Sher {
  public String title;
  /**
   * Stays -1 unless the six-argument constructor sets it.
   */
  public int number = -1;
  public String text;
  public boolean favourite;
  public int categoryId;
  public String fileName = "";
  /**
   * SherAdapter treats a Sher with header set as a category header row, not as a poem item.
   */
  public boolean header = false;
  public boolean expanded = true;
  public boolean musicShown = false;
  /**
   * Leaves title and text null, so callers set them before the row is shown.
   */
  public Sher(){

  }
  /**
   * fileName keeps "", header false, expanded true and musicShown false.
   */
  public Sher(int number, int newsId, String title,  String text, int categoryId,boolean favourite) {
    this.number = number;
    this.title = title;
    this.text = text;
    this.categoryId = categoryId;
    this.favourite = favourite;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setMusicShown(boolean musicShown) {
    this.musicShown = musicShown;
  }

  public int getNumber() {
    return number;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setHeader(boolean header) {
    this.header = header;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isFavourite() {
    return favourite;
  }
  /**
   * Builds the address by putting fileName and the .ogg extension after a fixed audio base, so
   * setFileName should run first; for example, fileName "a1" ends the address with "audio/a1.ogg".
   */
  public String getUrl(){
    return "http://media.example/audio/"+fileName+".ogg";
  }
  public void setFavourite(boolean favourite) {
    this.favourite = favourite;
  }

  public String getFileName() {
    return fileName;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  public boolean isMusicShown() {
    return musicShown;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public boolean isHeader() {
    return header;
  }
}
