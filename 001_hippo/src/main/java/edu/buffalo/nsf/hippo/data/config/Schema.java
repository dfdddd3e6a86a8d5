package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for Schema.
 */
public interface Schema {


    /**
     * Gets the value of the list of relation children.
     * 
     */
    Relation[] getRelation();

    /**
     * Gets the value of the relation property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getRelationLength()-1, inclusively.
     */
    Relation getRelation(int idx);

    /**
     * @return
     *     the number of all the relation properties.
     */
    int getRelationLength();

    /**
     * Sets the value of the list of relation children.
     * 
     */
    void setRelation(Relation[] values);

    /**
     * Sets the value of the relation property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getRelationLength()-1, inclusively.
     */
    Relation setRelation(int idx, Relation value);

}
