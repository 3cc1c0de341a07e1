/*
 * Pairs a personality with an integer rank. The rank is 0 and the personality null until they are
 * set.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

public class PersonalityRankEmtity
    implements Serializable {
    private PersonalityEntity personality;
    private int rank;

    public PersonalityEntity getPersonality() {
        return personality;
    }

    public void setPersonality(PersonalityEntity personality) {
        this.personality = personality;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
