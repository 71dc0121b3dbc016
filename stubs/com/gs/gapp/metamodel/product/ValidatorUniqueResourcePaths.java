// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.product;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.function.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports two functions with the same HTTP operation on the same full path (the module path
 * joined with the function path); the names of path parameters do not count.
 */
public class ValidatorUniqueResourcePaths implements ModelValidatorI {

    @Override
    public Collection<Message> validate(Collection<?> elements) {
        List<Message> messages = new ArrayList<>();
        Map<String, String> pathsSeen = new HashMap<>();
        elements.stream().filter(Function.class::isInstance).map(Function.class::cast).forEach(function -> {
            String path = (pathOf(function.getOwner().getOption(RestOptionEnum.OPTION_DEFINITION_PATH.getName()))
                    + "/" + pathOf(function.getOption(RestOptionEnum.OPTION_DEFINITION_PATH.getName())))
                    .replaceAll("/+", "/").replaceAll("(.)/$", "$1");
            String operation = String.valueOf(function.getOption(RestOptionEnum.OPTION_DEFINITION_OPERATION.getName()));
            String other = pathsSeen.putIfAbsent(operation + " " + path.replaceAll("\\{[^}]*}", "{}"), path);
            if (other != null) {
                messages.add(new Message("Resource path " + operation + " " + path + " of function "
                        + function.getName() + " clashes with " + operation + " " + other));
            }
        });
        return messages;
    }

    private static String pathOf(Object option) {
        return option == null ? "" : option.toString();
    }
}
