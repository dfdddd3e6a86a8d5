package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for IntegrityConstraints.
 */
public interface IntegrityConstraints {


    /**
     * Gets the value of the list of integrityConstraint children.
     * 
     */
    DenialConstraint[] getIntegrityConstraint();

    /**
     * Gets the value of the integrityConstraint property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getIntegrityConstraintLength()-1, inclusively.
     */
    DenialConstraint getIntegrityConstraint(int idx);

    /**
     * @return
     *     the number of all the integrityConstraint properties.
     */
    int getIntegrityConstraintLength();

    /**
     * Sets the value of the list of integrityConstraint children.
     * 
     */
    void setIntegrityConstraint(DenialConstraint[] values);

    /**
     * Sets the value of the integrityConstraint property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getIntegrityConstraintLength()-1, inclusively.
     */
    DenialConstraint setIntegrityConstraint(int idx, DenialConstraint value);

}
