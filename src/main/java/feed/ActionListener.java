package feed;

/**
 * Handlers for a feed card's action button, one per action type, each given the redirect URL.
 */
public interface ActionListener {
  void onExternalLink(String url);

  void onJob(String url);

  void onCustomer(String url);
}
