/*
 * Plain mutable container of seven public slots, the sixth typed as Serializable.
 */
package unnamed;

import java.io.Serializable;

public final class DataHolder {

    public Object value1;
    public Object value2;
    public Object value3;
    public Object value4;
    public Object value5;
    public Serializable value6;
    public Object value7;
}
