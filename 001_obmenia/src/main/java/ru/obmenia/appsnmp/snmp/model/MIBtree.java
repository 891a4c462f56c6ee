/*
 * Keeps SNMP variable bindings in an in-memory tree with one node per OID arc, shared through a
 * process-wide singleton, and answers get and get-next lookups against it. set and addNode create
 * any missing intermediate nodes along an OID, store the value at its last arc and keep each child
 * list sorted by OID. get walks the arcs from the root and returns the stored value or an empty
 * binding. getNext finds the next leaf in OID order by descending through first children or by
 * climbing to the nearest later sibling branch. The tree operations, except print, lock on the
 * instance.
 */
package ru.obmenia.appsnmp.snmp.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class MIBtree {

    /**
     * Null until the first addNode, after which it holds only arc 0 of that first OID; lookups
     * start matching at arc 1, so arc 0 of later OIDs is never compared.
     */
    private Node root = null;
    /**
     * These constants sit under 1.3.6.1.4.1.59768.1 and are grouped by the ninth arc, with the
     * name prefix following the group.
     */
    public static final OID SYS_SCALES_MODEL_OID                    = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 1, 1});
    public static final OID SYS_REVISION_OID                        = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 1, 2});
    public static final OID SYS_SERIAL_NUMBER_OID                   = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 1, 3});
    public static final OID SYS_MANUFACTURER_OID                    = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 1, 4});
    public static final OID SYS_ANDROID_VERSION_OID                 = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 1, 5});

    public static final OID SRVC_PRODUCTS_UPLOADING_DATE_TIME_OID   = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 2, 1});
    public static final OID SRVC_SERVICE_IS_RUNNING_OID             = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 2, 2});

    public static final OID HW_IP_ADDRESS_OID                       = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 3, 1});
    public static final OID HW_MAC_ADDRESS_OID                      = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 3, 2});

    public static final OID MNG_MANAGER_MESSAGE_OID                 = new OID(new int[]{1, 3, 6, 1, 4, 1, 59768, 1, 4, 1});
    public static final OID MNG_TEST_OID                            = new OID(new int[]{1, 3, 6, 1, 2, 1, 1, 2});

    public static final OID SYS_UPTIME_OID                          = new OID(new int[]{1, 3, 6, 1, 2, 1, 1, 3});
    public static final OID HW_NUMBER_NETWORK_INTERFACES_OID        = new OID(new int[]{1, 3, 6, 1, 2, 1, 2, 1});
    public static final OID HW_NETWORK_INTERFACE_NAME_OID           = new OID(new int[]{1, 3, 6, 1, 2, 1, 2, 2, 1, 2});

    /**
     * Columns 1 to 7 of one storage table entry; a row is addressed by appending its index to a
     * column OID.
     */
    public static final OID SYS_STORAGE_INDEX_OID                   = new OID(new int[]{1, 3, 6, 1, 2, 1, 25, 2, 3, 1, 1});
    public static final OID SYS_STORAGE_TYPE_OID                    = new OID(new int[]{1, 3, 6, 1, 2, 1, 25, 2, 3, 1, 2});
    public static final OID SYS_STORAGE_DESCR_OID                   = new OID(new int[]{1, 3, 6, 1, 2, 1, 25, 2, 3, 1, 3});
    public static final OID SYS_STORAGE_ALLOCATION_UNITS_OID        = new OID(new int[]{1, 3, 6, 1, 2, 1, 25, 2, 3, 1, 4});
    public static final OID SYS_STORAGE_SIZE_OID                    = new OID(new int[]{1, 3, 6, 1, 2, 1, 25, 2, 3, 1, 5});
    public static final OID SYS_STORAGE_USED_OID                    = new OID(new int[]{1, 3, 6, 1, 2, 1, 25, 2, 3, 1, 6});
    public static final OID SYS_STORAGE_ALLOCATION_FAILURE_OID      = new OID(new int[]{1, 3, 6, 1, 2, 1, 25, 2, 3, 1, 7});


    private static MIBtree uniqInstance;

    /**
     * Creates the instance lazily under the class lock, the same lock setNewMIB takes, so a
     * replacement and a first creation cannot interleave.
     */
    public static synchronized MIBtree getInstance(){
        if (uniqInstance == null)
            uniqInstance = new MIBtree();
        return uniqInstance;
    }



    public void addNode(VariableBinding data) {
        synchronized (this) {

            OID oid = data.getOid();

            if (root == null) {
                root = new Node();
                // The root's OID has one arc, so child OIDs built by appending arcs line up with
                // arc indexes: a node at depth d has an OID of d + 1 arcs.
                OID o = new OID(new int[]{oid.get(0)});
                root.data = new VariableBinding(o);
                addNode(root, data, 1);
            } else {
                addNode(root, data, 1);
            }

        }
    }

    /**
     * Called with the instance lock already held; i is the arc of data's OID that root's children
     * stand for, and root's OID is always the first i arcs of it.
     */
    private void addNode(Node root, VariableBinding data, int i) {
        OID oid = data.getOid();

        List<Node> childrens = root.children;
        if (childrens == null) {
            childrens = new ArrayList<MIBtree.Node>();
            root.children = childrens;
        }


        Node find = null;
        // Has no break, so the last matching child wins; addNode never creates two siblings with
        // the same arc.
        for (int j = 0; j < childrens.size(); j++) {
            if (childrens.get(j).data.getOid().get(i) == oid.get(i)) {
                find = childrens.get(j);
            }
        }

        // Arcs before the last one become path nodes with no value, created only when missing.
        if (i < oid.size() - 1) {
            if (find != null) {
                addNode(find, data, i + 1);
            } else {
                Node n = new Node();
                n.parent = root;
                OID o = (OID) root.data.getOid().clone();
                o.append(oid.get(i));
                n.data = new VariableBinding(o);
                childrens.add(n);
                Collections.sort(childrens, new CompareNode());
                addNode(n, data, i + 1);
            }
        } else {

            if (find == null) {
                find = new Node();
                childrens.add(find);
            }
            find.parent = root;
            // Setting a value where a subtree already exists drops that subtree: setting
            // 1.3.6.1.2.1.1 after 1.3.6.1.2.1.1.3 removes the .3 leaf.
            find.children = null;
            OID o = (OID) root.data.getOid().clone();
            o.append(oid.get(i));
            find.data = new VariableBinding(o, data.getVariable());
            // Children stay sorted by OID, so getNext can descend through get(0).
            Collections.sort(childrens, new CompareNode());

        }

    }

    /**
     * Prints depth-first, in child order, to standard output without taking the lock.
     */
    public void print() {
        print(root);
    }

    private void print(Node n) {
        if (n != null) {
            System.out.println(n.data.toString());
            if (n.children != null)
                for (Node node : n.children) {
                    print(node);
                }
        }
    }

    public VariableBinding get(OID oid) {
        Log.e("MIBTree", "get "+ oid);
        synchronized (this) {
            Node n = root;
            for (int i = 1; i < oid.size(); i++) {
                if (n == null)
                    break;
                n = findNode(n.children, oid.get(i), i);
            }
            // The result always carries the requested OID; if any arc is missing, its value is
            // left as a new VariableBinding sets it.
            VariableBinding vb = new VariableBinding(oid);
            if (n == null) {
                return vb;
            }
            vb.setVariable(n.data.getVariable());
            return vb;
        }
    }

    /**
     * With an empty tree n stays null and last stays null, so the requested OID comes back without
     * a value; an OID of one arc or none starts at the root and yields the first leaf of the whole
     * tree.
     */
    public VariableBinding getNext(OID oid) {
        synchronized (this) {
            Node n = root;
            Node last = null;

            for (int i = 1; i < oid.size(); i++) {

                if (n == null) {
                    break;
                }

                // Holds the deepest node whose children were searched, which is where the walk
                // stopped if an arc was missing.
                last = n;
                n = findNode(n.children, oid.get(i), i);

            }
            // If any arc of oid is missing from the tree, n is null here, and the successor is the
            // first later branch of the deepest matched node or of one of its ancestors.
            if (n == null && last != null) {
                // For example, with nodes .1, .2 and .25 under 1.3.6.1.2.1, a request for
                // 1.3.6.1.2.1.5 fails at arc 5, hasNext picks .25, and the first leaf below it is
                // returned.
                for (Node p = last; p != null; p = p.parent) {
                    Node s = p.children == null ? null : hasNext(oid, p.children);
                    if (s != null) {
                        while (s.children != null && s.children.size() > 0) {
                            s = s.children.get(0);
                        }
                        return s.data;
                    }
                }
                return new VariableBinding(oid);
            }
            // Reached only when every arc matched, so n is the node for oid itself, or the root
            // for a one-arc OID.
            n = getNextNode(oid, n);
            if (n == null) {
                return new VariableBinding(oid);
            }

            return n.data;
        }
    }

    /**
     * A node with children has its first leaf as successor; a leaf's successor is the first leaf
     * of the nearest later sibling branch of an ancestor.
     */
    private Node getNextNode(OID oid, Node n) {
        if (n == null) {
            return null;
        }

        // Descend to the first leaf below this node
        if (n.children != null && n.children.size() > 0) {

            while (n.children != null && n.children.size() > 0) {
                // addNode keeps each child list sorted, so the first child is the smallest.
                n = n.children.get(0);
            }

            return n;
        }

        // Walk up until an ancestor has a later sibling branch
        n = n.parent;
        while (n != null) {
            if (hasNext(oid, n.children) != null) {
                break;
            } else {
                System.out.println(n.data.getOid().toString());
            }
            n = n.parent;
        }
        if (n == null) {
            System.out.println("NULL CRRR");
            return null;
        }
        n = hasNext(oid, n.children);

        while (n != null && n.children != null && n.children.size() > 0) {
            
            n = n.children.get(0);
        }

        return n;
    }

    private Node hasNext(OID oid, List<Node> nodes) {

        // Sorts the live child list in place (addNode already keeps it sorted). Each child's last
        // arc is compared with the arc of oid at the same depth.
        // For example, with oid 1.3.6.1.2.1.1.3 and children ending in 2, 3 and 5, the child
        // ending in 5 is returned.
        Collections.sort(nodes, new CompareNode());


        for (Node node : nodes) {
            OID nOID = node.data.getOid();
            // nOID.size() - 1 is the depth of these siblings, which never exceeds the last arc
            // index of oid on either calling path.
            if (nOID.get(nOID.size() - 1) > oid.get(nOID.size() - 1)) {
                return node;
            }
        }
        return null;
    }

    public void set(VariableBinding vb) {

        addNode(vb);

    }

    /**
     * Returns the first node whose arc at level equals i, or null for a missing list or no match.
     */
    private Node findNode(List<Node> nodes, int i, int level) {

        if (nodes == null) {
            return null;
        }
        for (Node node : nodes) {
            if (node.data.getOid().get(level) == i) {
                return node;
            }
        }
        return null;

    }

    private class Node {

        private Node parent = null;
        private VariableBinding data;
        private List<Node> children = null;

        @Override
        public boolean equals(Object o) {
            // Plain identity comparison, as in Object.
            return super.equals(o);
        }
    }

    private class CompareNode implements Comparator<Node> {

        @Override
        public int compare(Node o1, Node o2) {
            // Siblings share every arc but the last, so this orders them by their last arc.
            return o1.data.getOid().compareTo(o2.data.getOid());
        }
    }

    /**
     * Removes only the node's children, not the node; afterwards getNext treats it as a leaf and
     * can return its own binding, which for a path node carries no value set by addNode.
     */
    public void clearNode(OID oid) {
        synchronized (this) {
            Node n = root;
            for (int i = 1; i < oid.size(); i++) {
                if (n == null)
                    break;

                n = findNode(n.children, oid.get(i), i);
            }
            if (n == null || n.children == null) {
                return;
            }
            n.children.clear();
            n.children = null;
        }
    }

    /**
     * Callers that already hold the old instance keep using it; only later getInstance calls see
     * the new tree.
     */
    public static synchronized void setNewMIB(MIBtree mibTree) {
        uniqInstance = mibTree;
    }
}
