/*
 * Deep-copies an object graph by serializing it to an in-memory byte array and deserializing a new
 * instance from those bytes. src and every object it reaches must be Serializable.
 */
package com.braberio.comdelivery.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {
	
    public static <T> T deepCopy(T src){
        T dest = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            //将对象写到流里     
            bos = new ByteArrayOutputStream();    
            oos = new ObjectOutputStream(bos);    
            // A NotSerializableException is an IOException, so it becomes an
            // IllegalArgumentException. A null src is written and read back as null.
            oos.writeObject(src);
            //从流里读出来         
            bis = new ByteArrayInputStream(bos.toByteArray());    
            ois = new ObjectInputStream(bis);    
            // The cast is unchecked. A class that cannot be resolved on read becomes an
            // IllegalStateException.
            dest = (T) ois.readObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("Deep copy failed", e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Deep copy failed", e);
        } finally {
            // Close errors are only printed. The copy in dest is already complete by then.
            try {
                if (oos != null) {
                    oos.close();
                }
                if (ois != null) {
                    ois.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dest;
    }

}
