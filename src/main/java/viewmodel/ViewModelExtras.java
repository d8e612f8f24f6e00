package viewmodel;

/**
 * The extra values a view-model factory may be handed along with the class it is to make. No
 * screen passes any yet, so the factories here make their view models from the class alone.
 */
public class ViewModelExtras {
}
