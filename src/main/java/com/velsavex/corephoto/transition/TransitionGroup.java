/*
 * Holds an ordered list of BlendSource transitions under a settable name. getTransition falls back
 * to the first entry for an out-of-range index.
 */
package com.velsavex.corephoto.transition;

import com.velsavex.corephoto.blend.source.BlendSource;
import java.util.ArrayList;
import java.util.List;

public class TransitionGroup extends BaseBlender {

    private List<BlendSource> transitions = new ArrayList<>();

    public BlendSource getTransition(int index) {
        // On an empty list the fallback get(0) throws IndexOutOfBoundsException.
        if (index < 0 || index >= transitions.size()) {
            index = 0;
        }
        return transitions.get(index);
    }

    public void addBlender(BlendSource transition) {
        transitions.add(transition);
    }

    public void setName(String name) {
        this.blenderName = name;
    }
}
