/*
 * Exposes default creation extras and a default view model factory.
 */
package unnamed;

public interface ViewModelOwner {
    CreationExtras getDefaultViewModelCreationExtras();

    ViewModelFactory getDefaultViewModelProviderFactory();
}
