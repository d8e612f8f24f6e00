/*
 * Declares one getter through which implementers hand out a raw List.
 */
package app.ui3;

import java.util.List;

public interface ListProvider {
   List getItems();
}
