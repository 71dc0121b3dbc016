// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds every element that a conversion created, and remembers which converter made it from
 * which original and previous element (compared by identity).
 */
public class ModelElementCache {
    private final List<Object[]> conversions = new ArrayList<>();
    private final Collection<ModelElementI> elements = new LinkedHashSet<>();

    public void add(ModelElementI element) {
        elements.add(element);
    }

    public void add(Object converter, Object original, ModelElementI previous, ModelElementI element) {
        conversions.add(new Object[] {converter, original, previous, element});
        add(element);
    }

    /** The element that the converter made from original and previous, or null. */
    public ModelElementI find(Object converter, Object original, ModelElementI previous) {
        return conversions.stream()
                .filter(c -> c[0] == converter && c[1] == original && c[2] == previous)
                .map(c -> (ModelElementI) c[3]).findFirst().orElse(null);
    }

    public Collection<ModelElementI> getAllModelElements() {
        return new ArrayList<>(elements);
    }
}
