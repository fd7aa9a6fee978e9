/*
 * Runs depth-first searches over a DirectedGraph's insertion-ordered edge map: one detects cycles,
 * the other yields a dependency-first order. Both rely on every edge target also being a key,
 * which addEdge guarantees.
 */
package com.galmelin.ckspecial.core.bean.graph;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 有向图的环检测与拓扑排序
 */
public class DirectedGraphHandle<T> {

    private final DirectedGraph<T> graph;

    public DirectedGraphHandle(DirectedGraph<T> graph) {
        this.graph = graph;
    }

    public boolean hasCycle() {
        Set<T> done = new HashSet<>();
        for (T node : graph.edges.keySet()) {
            if (hasCycle(node, new HashSet<>(), done)) {
                return true;
            }
        }
        return false;
    }

    /**
     * path holds the nodes on the current recursion chain, and done holds every node ever entered;
     * revisiting a finished node cannot expose a new cycle.
     */
    private boolean hasCycle(T node, Set<T> path, Set<T> done) {
        if (path.contains(node)) {
            return true;
        }
        if (!done.add(node)) {
            return false;
        }
        path.add(node);
        for (T next : graph.edges.get(node)) {
            if (hasCycle(next, path, done)) {
                return true;
            }
        }
        path.remove(node);
        return false;
    }

    /**
     * 每个节点排在其依赖的节点之后
     */
    public Set<T> getSort() {
        Set<T> result = new LinkedHashSet<>();
        graph.edges.keySet().forEach(node -> visit(node, result));
        return result;
    }

    /**
     * Post-order visit: dependencies are added before the node, so a->b, b->c yields [c, b, a]. It
     * expects an acyclic graph, because nodes still being visited are not marked.
     */
    private void visit(T node, Set<T> result) {
        if (!result.contains(node)) {
            graph.edges.get(node).forEach(next -> visit(next, result));
            result.add(node);
        }
    }
}
