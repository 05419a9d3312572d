/*
 * Animates NumberWheel's wedge: while the wheel runs, it draws a wedge of sweep degrees at the
 * current angle on the shared canvas, advances the angle and sleeps frameDelay ms.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

class WheelThread extends Thread {
    public boolean running = false;

    final NumberWheel owner;

    WheelThread(NumberWheel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        while (owner.running) {
            try {
                owner.canvas.drawArc(owner.arcRect, owner.angle, owner.sweep, true, owner.paint);
                owner.angle += owner.sweep;
                // An interrupt only cuts the sleep short; the loop keeps going while owner.running
                // is true.
                Thread.sleep(owner.frameDelay);
            } catch (InterruptedException e) {
            }
        }
    }
}
