/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package np.gov.geruwamun.hamrogeruwa.push_notificaiton;

public class MyFirebaseInstanceIDService {
}
