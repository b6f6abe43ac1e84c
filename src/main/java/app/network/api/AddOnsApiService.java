/*
 * Wraps one AddOnsApi in a final field, with a public static field able to hold a shared instance.
 */
package app.network.api;

public class AddOnsApiService implements ApiMarker {

  public static AddOnsApiService instance;

  public final AddOnsApi api;

  public AddOnsApiService(AddOnsApi api) {
    this.api = api;
  }
}
