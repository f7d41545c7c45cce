/*
 * Plain junk node that adds nothing to JunkNode's selection, data and ordering.
 */
package app.junk;

public class JunkItemNode extends JunkNode {
}
