/*
 * Maps one Object to another, and also redeclares equals as part of the contract.
 */
package unnamed;

public interface Function {
    Object apply(Object obj);

    boolean equals(Object obj);
}
