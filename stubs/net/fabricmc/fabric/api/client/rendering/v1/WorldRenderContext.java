// Stand-in (stubs/) for Fabric API's WorldRenderContext: only its matrices.
package net.fabricmc.fabric.api.client.rendering.v1;

import org.joml.Matrix4f;

public interface WorldRenderContext {
    Matrix4f positionMatrix();

    Matrix4f projectionMatrix();
}
