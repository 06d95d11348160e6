package unnamed;

/**
 * Holds the units of a battle and manages whose turn it is.
 */
public final class PlayerSlots {

   private BattleScreen battle;
   /**
    * Size of units: 8 player slots plus room for bosses. Nothing in the data sets them, so they
    * start with working values.
    */
   public static int slotCount = 16;
   public static int bossSlots = 8;
   public Actor[] units;
   public int[] order;
   /**
    * Index into units of the unit whose turn it is.
    */
   public byte currentIndex;
   /**
    * posX and posY mirror unit positions, with -1 for empty slots; syncPositions fills them.
    */
   public short[] posX;
   public short[] posY;
   public int activeCount;
   private int allCount;
   public int bobTick;
   public int bobOffset;

   public PlayerSlots(BattleScreen battle) {
      this.battle = battle;
   }

   /**
    * Creates a unit for every occupied player slot of the room.
    * 
    * @param xs
    *            start x per slot (-1 = empty)
    * @param ys
    *            start y per slot
    * @param values
    *            extra value per slot
    */
   public final void setupPlayers(short[] xs, short[] ys, short[] values) {
      // Eight slots are used, or bossSlots in room mode 7; xs, ys and values need at least that
      // many entries.
      this.activeCount = 0;
      allCount = 0;
      int slotCount = 8;
      if(UserListScreen.roomScreens[battle.slot].mode == 7)
         slotCount = bossSlots;
      // The start packet may carry fewer entries than that.
      if(slotCount > xs.length)
         slotCount = xs.length;
      for(int i = 0; i < slotCount; i++) {
         units[i] = null;
         // An xs value of -1 marks an empty slot, whose unit stays null.
         if(xs[i] != -1) {
            UnitData player = (UnitData)UserListScreen.roomScreens[battle.slot].players.elementAt(i);
            // debug message, built but never printed
            new StringBuffer("[cp] IDDB= ").append(player.id).append(" my IDDB= ")
                  .append(UserListScreen.ownPlayers[battle.slot].id).append(" i=").append(i);
            // A unit is remote when its player id differs from the session's; the one local unit
            // becomes battle.activeUnit.
            boolean remote = UserListScreen.ownPlayers[battle.slot].id != player.id;
            // Boss entries become a BossActor with no overlay instead of an Actor.
            if(!player.isBoss) {
               // Even slots pass 2 and odd slots pass 0 as the seventh argument.
               units[i] = new Actor(battle, player.id, (byte)i, xs[i], ys[i], remote, i % 2 == 0 ? 2 : 0,
                     player.kind, player.avatar, values[i]);
               units[i].overlay = player.icon;
            } else {
               units[i] = new BossActor(battle, player.id, (byte)i, xs[i], ys[i], remote, i % 2 == 0 ? 2 : 0,
                     player.kind, values[i]);
            }
            units[i].name = player.name;
            units[i].levelIcon = player.levelIndex;
            if(!remote) {
               units[i].slots = UserListScreen.roomScreens[battle.slot].copySlotStates();
               battle.activeUnit = (byte)i;
            }
         }
         activeCount += 1;
      }
      new StringBuffer("[cp] PLAYER COUNT= ").append(activeCount);
      // allCount marks where addBosses starts writing into units.
      this.allCount = activeCount;
      // The order is reset to 0 through slotCount-1.
      for(int i = 0; i < slotCount; i++) {
         order[i] = i;
      }
   }

   public final String nameById(int id) {
      for(int i = 0; i < units.length; i++) {
         if(units[i] != null && units[i].playerId == id)
            return units[i].name;
      }
      return "";
   }

   public final void addBosses(short[] xs, short[] ys) {
      new StringBuffer("[cp] BOSS NUMBER SEND= ").append(xs.length);
      new StringBuffer("[cp] ALL COUNT = ").append(allCount);
      for(int i = 0; i < xs.length; i++) {
         // Bosses fill units right after the players, so units needs room for allCount plus
         // xs.length.
         units[i + allCount] = null;
         if(xs[i] == -1)
            continue;
         UnitData boss = (UnitData)UserListScreen.roomScreens[battle.slot].bosses.elementAt(i);
         boolean bossRemote = UserListScreen.ownPlayers[battle.slot].id != boss.id;
         // A boss starts with hp and maxHp both equal to bossHp.
         units[i + allCount] = new BossActor(battle, boss.id, (byte)(i + allCount), xs[i], ys[i], bossRemote, 2,
               boss.kind, boss.bossHp);
         units[i + allCount].name = boss.name;
         units[i + allCount].hp = boss.bossHp;
         units[i + allCount].maxHp = boss.bossHp;
         units[i + allCount].mirrored = false;
         units[i + allCount].team = boss.team;
         new StringBuffer("[ca] Name:").append(boss.name).append(" HP=").append(boss.bossHp).append(" X= ")
               .append(xs[i]).append(" Y= ").append(ys[i]).append(" size: ").append(units.length);
      }
      // allCount grows by the room's boss list size, not by xs.length; the list is then emptied.
      this.allCount = allCount + UserListScreen.roomScreens[battle.slot].bosses.size();
      UserListScreen.roomScreens[battle.slot].bosses.removeAllElements();
      for(int i = 0; i < units.length; i++) {
         if(units[i] == null)
            continue;
         new StringBuffer("[cp] i player= ").append(i);
      }
   }

   public final void syncPositions() {
      // Empty slots write -1 to both arrays; positions are cast to short.
      for(int i = 0; i < units.length; i++) {
         if(units[i] != null) {
            posX[i] = (short)units[i].posX;
            posY[i] = (short)units[i].posY;
         } else {
            posX[i] = -1;
            posY[i] = -1;
         }
      }
   }

   /**
    * Returns the unit whose turn it is, or null.
    */
   public final Actor getCurrentPlayer() {
      if(units[this.currentIndex] != null)
         return units[this.currentIndex];
      else
         return null;
   }

   /**
    * Null slots are skipped; the first unit with a matching playerId wins, otherwise the result is
    * null.
    */
   public final Actor findPlayerById(int id) {
      for(int i = 0; i < units.length; ++i) {
         if(units[i] != null && units[i].playerId == id)
            return units[i];
      }
      return null;
   }

   public final boolean isCurrentTurn() {
      // True only when the current turn index is the local active unit.
      return this.currentIndex == battle.activeUnit;
   }

   public final void setNextPlayer(byte value) {
      new StringBuffer("[cp] SET NEXT PLAYER ").append(value);
      if(!battle.statusText.equals(""))
         return;
      // Prepares the new turn's unit: state 8 is kept, and character type 15 does not get the falling flag.
      this.units[value].inputEnabled = true;
      if(this.units[value].state != 8) {
         this.units[value].state = 0;
         this.units[value].updateFrame();
      }
      this.units[value].walkSteps = 0;
      this.units[value].itemId = -1;
      if(this.units[value].disabled) {
         this.units[value].disabled = false;
      }
      if(this.units[value].characterType != 15) {
         this.units[value].falling = true;
      }
      for(int i = 0; i < this.units.length; i++) {
         if(units[i] != null) {
            this.units[i].attacking = false;
            if(this.units[i].state != 5) {
               this.units[i].landed = false;
            }
            this.battle.shots.cursor = 0;
            if(i == this.battle.activeUnit) {
               // The local unit snaps back to its saved position, and its position is sent when
               // canFall was false: once, and after each snap back (the others saw it walk away).
               if(this.units[i].posX != this.units[i].savedX) {
                  this.units[i].posX = this.units[i].savedX;
                  this.units[i].canFall = false;
               }
               if(this.units[i].posY != this.units[i].savedY) {
                  this.units[i].posY = this.units[i].savedY;
               }
               if(!this.units[i].canFall) {
                  Network.get(battle.slot).sendPosition((short)units[i].posX, (short)units[i].posY);
                  this.units[i].canFall = true;
               }
            }
         }
      }
      // The timer restarts and the index switches only after every unit is reset; the camera then
      // follows the new index.
      this.battle.turnTimer.restart();
      this.currentIndex = value;
      this.battle.camera.setTargetIndex(value);
   }

   public final void setLastPosition(int index, short x, short y) {
      new StringBuffer("[cp] LAST X= ").append(units[index].posX).append("nexx=  ").append(x).append(" Last y= ")
            .append(units[index].posY).append("next y= ").append(y);
      // posX and posY stay as they are; only the target, ground and moving flag are set, with
      // moveTicks restarted at 0.
      this.units[index].targetX = x;
      this.units[index].groundY = y;
      this.units[index].movingToTarget = true;
      this.units[index].moveTicks = 0;
   }

   public final void moveUnit(int index, short x, short y) {
      units[index].aimAt(x, y);
   }

   public final void placeUnit(int index, short x, short y) {
      this.units[index].posX = x;
      this.units[index].posY = y;
      this.units[index].lastSentX = x;
      this.units[index].targetX = x;
      this.units[index].groundY = y;
      // Placement is immediate, and only the local unit also remembers the position.
      if(index == this.battle.activeUnit) {
         this.units[index].rememberPosition(x, y);
      }
   }
}
