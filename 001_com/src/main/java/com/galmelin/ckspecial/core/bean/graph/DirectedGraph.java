/*
 * Adjacency map that DirectedGraphHandle reads directly through its package-private field.
 */
package com.galmelin.ckspecial.core.bean.graph;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 有向图,边从依赖方指向被依赖方
 */
public class DirectedGraph<T> {

    /**
     * 节点 -> 其依赖的节点
     */
    final Map<T, Set<T>> edges = new LinkedHashMap<>();

    public void addNode(T node) {
        edges.computeIfAbsent(node, k -> new LinkedHashSet<>());
    }

    /**
     * Both ends become keys first, so traversal can look up the edges of any target.
     */
    public void addEdge(T from, T to) {
        addNode(from);
        addNode(to);
        edges.get(from).add(to);
    }
}
