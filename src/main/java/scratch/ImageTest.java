/*
 * Declares an empty class with no members or behaviour.
 */
package scratch;

public class ImageTest {
}
