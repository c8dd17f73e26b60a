/*
 * Wraps a web message whose payload is either a string (type 0) or a byte array (type 1), and lets
 * callers read it as a string only when the type matches.
 */
package app.webmessage;

import java.util.Objects;

public final class WebMessage {
   public final String stringData;
   public final int dataType;

   public WebMessage(String data) {
      this.stringData = data;
      this.dataType = 0;
   }

   /**
    * The array must be non-null; stringData stays null for this type.
    */
   public WebMessage(byte[] data) {
      Objects.requireNonNull(data);
      this.stringData = null;
      this.dataType = 1;
   }

   /**
    * Reading from any type other than 0 throws IllegalStateException with text naming the stored
    * type.
    */
   public String getData() {
      int type = this.dataType;
      if (type != 0) {
         StringBuilder message = new StringBuilder();
         message.append("Wrong data accessor type detected. ");
         String typeName;
         if (type != 0) {
            if (type != 1) {
               typeName = "Unknown";
            } else {
               typeName = "ArrayBuffer";
            }
         } else {
            typeName = "String";
         }
         message.append(typeName);
         message.append(" expected, but got ");
         message.append("String");
         throw new IllegalStateException(message.toString());
      } else {
         return this.stringData;
      }
   }
}
