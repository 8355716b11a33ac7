/*
 * Immutable holder of nine values, eight strings or a Marker plus one int count, all set once in
 * the constructor.
 */
package fsd.model;

import util.executor.Marker;

public class Settings2 {
   public final String title;
   public final String subtitle;
   public final String description;
   public final String imageUrl;
   public final Marker meta;
   public final String label;
   public final String caption;
   public final String link;
   public final int count;

   /**
    * Arguments are stored in the given order without null checks, and meta is kept as the same
    * reference passed in.
    */
   public Settings2(
      String title, String subtitle, String description, String imageUrl, Marker meta, String label, String caption, String link, int count
   ) {
      this.title = title;
      this.subtitle = subtitle;
      this.description = description;
      this.imageUrl = imageUrl;
      this.meta = meta;
      this.label = label;
      this.caption = caption;
      this.link = link;
      this.count = count;
   }
}
